/*
 * A FrameLayout row with two layers: the first child is the bottom layer and the last child is the
 * surface above it. Every touch goes first to a GestureDetector driven by a SwipeGestureListener
 * built on this layout. That listener reads doubleClickListener and calls back into
 * handleSingleTap. Events the detector does not consume fall through to FrameLayout's own touch
 * handling.
 */
package com.drarerix.app.superrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 两层的行布局: 第一个子View是底部View, 最后一个子View是表面View。
 * Taps, double taps and long presses go through SwipeGestureListener.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * 双击回调, surface 为 true 时双击点落在底部View之外
     */
    public interface DoubleClickListener {
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }

    /**
     * Read by SwipeGestureListener; null means single taps are reported at once.
     */
    DoubleClickListener doubleClickListener;

    private final GestureDetector gestureDetector;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The listener is given this layout, so it can reach doubleClickListener and
        // handleSingleTap.
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    public ViewGroup getBottomView() {
        return (ViewGroup) getChildAt(0);
    }

    public ViewGroup getSurfaceView() {
        // With one child, the bottom and surface views are the same view. With no children,
        // getChildAt(-1) returns null.
        return (ViewGroup) getChildAt(getChildCount() - 1);
    }

    /**
     * 单击交给 SwipeLayout 自身的点击监听
     */
    void handleSingleTap(MotionEvent e) {
        // performClick reaches the OnClickListener set on this layout, if there is one.
        performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The || short-circuits: when the detector consumes the event, FrameLayout's handling
        // never sees it.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
