/*
 * Lets a view refuse the start of a swipe for a given touch event.
 */
package com.drarerix.app.superrecyclerview.swipe;

import android.view.MotionEvent;

/**
 * 具体回调到需要控制是否开始滑动的View
 */
public interface SwipeDenier {
    boolean shouldDenySwipe(MotionEvent ev);
}
