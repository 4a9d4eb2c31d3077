/*
 * A ViewPager that ignores all touch input while swipeEnabled is false, so pages change only
 * through setCurrentItem, which jumps without animation unless smooth scrolling is requested.
 */
package com.drarerix.app.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *  可禁止左右滑动切换页面的ViewPager
 */
public class MainViewPager extends ViewPager {
    private boolean swipeEnabled = false;
    
    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps the pager from ever starting a drag and
        // leaves the events to child views.
        if (!swipeEnabled)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled)
            return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    };

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
