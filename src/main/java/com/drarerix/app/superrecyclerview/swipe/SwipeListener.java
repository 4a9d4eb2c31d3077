/*
 * Callbacks a SwipeLayout sends while it swipes: open and close phases, position updates, and
 * finger release with its velocity.
 */
package com.drarerix.app.superrecyclerview.swipe;

/**
 * 回调滑动开始，结束，滑动中所展示的View的位置
 */
public interface SwipeListener {
    void onStartOpen(SwipeLayout layout);
    void onOpen(SwipeLayout layout);
    void onStartClose(SwipeLayout layout);
    void onClose(SwipeLayout layout);

    /**
     * Reports the current left and top positions during a swipe.
     */
    void onUpdate(SwipeLayout layout, int left, int top);

    /**
     * 当手指释放的时候
     * @param xvel 水平速度
     * @param yvel 上下速度
     */
    void onHandRelease(SwipeLayout layout, float xvel, float yvel);
}
