/*
 * On every layout and scroll, updateSticky finds the first view carrying the sticky tag and
 * decides whether its top has scrolled above the visible area; only a change of that state touches
 * the runnable and asks for a redraw. dispatchDraw then paints that view a second time, after the
 * normal children, at the current top of the visible area, so it covers the content scrolling
 * beneath it. topOf and leftOf turn a nested view's position into this view's content coordinates
 * by adding up its parents' offsets.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose child tagged "sticky" (android:tag) stays drawn at the top once it has been
 * scrolled past. While it sticks, StickyScrollRunnable repaints its band every frame.
 */
public class StickyScrollView extends ScrollView {

	private static final String STICKY_TAG = "sticky";

	/**
	 * The view that is sticking now; null while it is still in its own place.
	 */
	View stickyView;

	/**
	 * Added to the top of the sticky band.
	 */
	float stickyViewTopOffset;

	/**
	 * A single instance, so removeCallbacks matches whatever was posted before.
	 */
	private final StickyScrollRunnable invalidateRunnable = new StickyScrollRunnable(this);

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateSticky();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateSticky();
	}

	private void updateSticky() {
		View candidate = findViewWithTag(STICKY_TAG);
		// The view sticks only once its top is strictly above the scroll position: with its top at
		// 400, it sticks at scrollY 401 and returns to its place at 400.
		View sticking = candidate != null && topOf(candidate) < getScrollY() ? candidate : null;
		// Returning early when nothing changed keeps every scroll step from posting the runnable
		// again.
		if (sticking == stickyView) {
			return;
		}
		stickyView = sticking;
		// Any pending post is cancelled before a new one, so at most one is queued and none
		// remains once the view stops sticking.
		removeCallbacks(invalidateRunnable);
		if (stickyView != null) {
			post(invalidateRunnable);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (stickyView != null) {
			int save = canvas.save();
			// The canvas is in content coordinates here, so adding getScrollY puts the copy at the
			// visible top: scrollY 500 with offset 0 draws it at content y 500.
			canvas.translate(leftOf(stickyView), getScrollY() + stickyViewTopOffset);
			// Clipping to the view's own size keeps anything it draws outside its bounds out of
			// the band.
			canvas.clipRect(0, 0, stickyView.getWidth(), stickyView.getHeight());
			stickyView.draw(canvas);
			// Restoring to the saved count undoes the translate and the clip for anything drawn
			// afterwards.
			canvas.restoreToCount(save);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending post so the runnable does not keep running after the view leaves the
		// window.
		removeCallbacks(invalidateRunnable);
		super.onDetachedFromWindow();
	}

	/**
	 * Left edge of v in this view's content coordinates.
	 */
	int leftOf(View v) {
		int left = v.getLeft();
		// v must be a descendant of this view, since the walk stops only on reaching it; a view at
		// left 16 inside a child at left 8 gives 24.
		for (View p = (View) v.getParent(); p != this; p = (View) p.getParent()) {
			left += p.getLeft();
		}
		return left;
	}

	/**
	 * Top edge of v in this view's content coordinates.
	 */
	int topOf(View v) {
		int top = v.getTop();
		for (View p = (View) v.getParent(); p != this; p = (View) p.getParent()) {
			top += p.getTop();
		}
		return top;
	}

	int rightOf(View v) {
		return leftOf(v) + v.getWidth();
	}
}
