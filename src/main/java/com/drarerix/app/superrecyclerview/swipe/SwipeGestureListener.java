/*
 * Turns gestures on a SwipeLayout into the layout's own click, double-click and long-press
 * handling. Double taps go to the layout's double-click listener, with a flag telling whether the
 * tap hit the surface view. Single taps go through one of two paths, picked by whether that
 * listener is set. Long presses become the layout's long click.
 */
package com.drarerix.app.superrecyclerview.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 处理手势事件的简单实现
 */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeLayout swipeLayout;

    SwipeGestureListener(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true reports the down event as handled, so the gesture that starts here is
        // followed.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (swipeLayout.doubleClickListener != null) {

            ViewGroup bottom = swipeLayout.getBottomView();
            ViewGroup surface = swipeLayout.getSurfaceView();
            ViewGroup target;
            // 双击点落在底部View内部时取底部View，否则取表面View
            if (e.getX() > bottom.getLeft() && e.getX() < bottom.getRight()
                    && e.getY() > bottom.getTop() && e.getY() < bottom.getBottom()) {
                target = bottom;
            } else {
                target = surface;
            }

            // The second argument is true when the tap did not fall inside the bottom view.
            swipeLayout.doubleClickListener.onDoubleClick(swipeLayout,
                    target == surface);
        }
        return true;
    }

    @Override
    // 处理 单击事件
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With a double-click listener set, a single tap is handled only once no second tap
        // follows, so a double tap never also fires a single tap.
        if (swipeLayout.doubleClickListener != null) {
            swipeLayout.handleSingleTap(e);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With no double-click listener, the tap is handled on finger-up without waiting, so the
        // two paths never both fire for one tap.
        if (swipeLayout.doubleClickListener == null) {
            swipeLayout.handleSingleTap(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // 由 SwipeLayout 自身处理长按事件
        swipeLayout.performLongClick();
    }
}
