/*
 * A list row container that expects three children in order: content at index 0, a menu at index 1
 * laid out to its right, and a menu at index 2 placed left of the origin, off screen. Callers
 * reveal a menu by scrolling the whole view with startScroll, and computeScroll applies the
 * Scroller's positions frame by frame. getMaxLeftSlide and getMaxRightSlide give the widths that
 * bound those scrolls. With fewer than three children, measuring keeps the default result and
 * layout places nothing.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 消息条目布局类
 * 结构顺序:
 *         1: 中间部分的正常显示的内容
 *         2: 右侧的隐藏部分
 *         3: 左侧的隐藏部分
 */
public class SlideItemView extends ViewGroup{
    private Scroller scroller;

    public SlideItemView(Context context) {
        this(context, null);
    }

    public SlideItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // computeScrollOffset is true while the animation runs; invalidate triggers another draw,
        // which calls computeScroll again, so the loop ends only when the scroll finishes.
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public int getMaxLeftSlide(){
        return getChildAt(2).getWidth();
    }

    public int getMaxRightSlide(){
        return getChildAt(1).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(getChildCount() <3){
            return;
        }
        int childCount = getChildCount();
        int left = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                if (i == 2){
                    Log.v(getClass().getSimpleName(), "index 2 width:"+childWidth);
                    // The left menu sits at negative x: a 120 px wide menu spans -120 to 0, so it
                    // shows only when scrollX goes negative.
                    child.layout(-childWidth, 0, 0, b - t);
                }
                else {
                    child.layout(left, 0, left + childWidth, b - t);
                    left += childWidth;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getChildCount() <3){
            return;
        }
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        //容纳全部子view的高度
        int maxHeight = Math.max(0, getChildAt(0).getMeasuredHeight());
        //测量右侧菜单宽度
        LayoutParams param = getChildAt(1).getLayoutParams();
        // Side menus are measured no wider than their layout width and no taller than the content
        // row.
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(param.width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        //测量左键布局的宽度
        param = getChildAt(2).getLayoutParams();
        getChildAt(2).measure(MeasureSpec.makeMeasureSpec(param.width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        // Only the right menu can raise the height; the width is the spec size whatever the menu
        // widths are.
        maxHeight = Math.max(maxHeight, getChildAt(1).getMeasuredHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    /**
     * 设置正常显示的内容view
     */
    public final void setItemView(View view){
        // Once all three children exist, the old content is replaced; otherwise the new view is
        // inserted ahead of any menus.
        if(getChildCount() == 3){
            removeViewAt(0);
        }
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 左右滑动的scroller
     */
    public void startScroll(int startX, int startY, int dx, int dy){
        scroller.startScroll(startX, startY, dx, dy);
        invalidate();
    }
}
