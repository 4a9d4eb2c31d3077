/*
 * Horizontally scrolling tab bar tied to a ViewPager. setViewPager builds one centred, single-line
 * TextView per adapter page title inside tabsContainer and registers the strip as the pager's
 * page-change listener; a tab click goes back to the pager through the Integer tag that holds the
 * tab's index. onPageScrolled stores currentPosition and currentPositionOffset, scrolls the strip
 * and redraws, and onDraw places the indicator from those two fields. onPageSelected stores
 * selectedPosition and recolours the texts, and every callback then forwards to
 * delegatePageListener when one is set. Setters that only affect painting just redraw, while those
 * that change the tab views rerun updateTabStyles.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的Tab栏
 * One TextView per page title of the pager's adapter; the indicator under the current tab follows
 * the pager's scrolling, and the selected tab's text takes the selected colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Holds the tab TextViews in page order, so child index i is page i throughout this class.
	 */
	private final LinearLayout tabsContainer;
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Null until setViewPager runs; onClick and onPageScrollStateChanged use it without a check,
	 * and both are only reached after setViewPager has created the tabs and registered the strip.
	 */
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * Read from the adapter only in setViewPager; the loops and onDraw rely on it matching the
	 * number of children in tabsContainer.
	 */
	private int tabCount;
	/**
	 * Left-hand page of the current scroll, as reported by onPageScrolled; onDraw blends the
	 * indicator from this tab towards the next one.
	 */
	private int currentPosition = 0;
	/**
	 * Fraction from 0 to 1 that the pager has moved from currentPosition towards the next page.
	 */
	private float currentPositionOffset = 0f;
	/**
	 * Page whose tab text gets selectedTextColor; it changes only in setViewPager and
	 * onPageSelected, not during a drag.
	 */
	private int selectedPosition = 0;

	/**
	 * When true, every tab gets width 0 and weight 1, so the tabs share the strip's width equally;
	 * otherwise each tab wraps its text plus tabPadding on both sides, and the strip scrolls when
	 * the tabs overflow.
	 */
	private boolean shouldExpand = false;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int dividerWidth;
	private int tabPadding;
	private int tabTextSize;
	private int tabTextColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;
	private int tabBackgroundResId = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport lets tabsContainer stretch to the strip's width when the tabs are
		// narrower, which the weighted layout needs; setWillNotDraw(false) is required because a
		// ViewGroup skips onDraw by default, and onDraw paints the indicator, underline and
		// dividers.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Sizes are given in dp and converted to pixels once here, while the setters below take
		// pixels; at density 2, dp(3) gives an indicator 6 px high.
		indicatorHeight = dp(3);
		underlineHeight = dp(2);
		dividerPadding = dp(12);
		dividerWidth = dp(1);
		tabPadding = dp(24);
		// Kept in pixels because updateTabStyles applies it with COMPLEX_UNIT_PX; 12sp at density
		// 2 and font scale 1 gives 24.
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	/**
	 * The cast truncates toward zero, so 3dp at density 1.5 gives 4.5 and becomes 4.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Builds the tabs from the adapter's page titles, so the pager must have its adapter set.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(this);
		// Old tabs are dropped before new ones are added, so child indexes keep matching page
		// indexes.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			// The tag carries the page index that onClick passes to setCurrentItem.
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabsContainer.addView(tab);
		}
		// Starting from the pager's current item lets the indicator and the selected colour match
		// a pager that is not on page 0.
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setBackgroundResource(tabBackgroundResId);
			// COMPLEX_UNIT_PX because tabTextSize is already in pixels; the default sp unit would
			// scale it a second time.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
		}
		// Redraws so that onDraw paints the indicator and dividers again from the tab bounds.
		invalidate();
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		// Keeps the current tab near the left edge, one tab padding in.
		int scrollX = tab.getLeft() + offset;
		// Page 0 at rest scrolls to exactly 0 so the first tab is not pulled off the left edge;
		// every other case backs off by tabPadding. For example, tab 2 with left 300, offset 40
		// and padding 48 scrolls to 292.
		if (position > 0 || offset > 0) {
			scrollX -= tabPadding;
		}
		scrollTo(scrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor or before any tab exists, since the code below
		// needs the current tab.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();

		// 指示器: between the current tab and the next one, by the scroll offset
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Blends linearly towards the next tab only while a scroll is under way and a next tab
		// exists. For example, with the current tab at 0–100, the next at 100–250 and an offset of
		// 0.4: left = 0.4·100 + 0.6·0 = 40 and right = 0.4·250 + 0.6·100 = 160.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		// 底部横线
		rectPaint.setColor(underlineColor);
		// Spans the whole tab row, which can be wider than the visible strip, and is painted after
		// the indicator, so its colour is laid over the indicator where they overlap.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 分隔线
		dividerPaint.setColor(dividerColor);
		// Stops one short of tabCount, so there is a divider between tabs but none after the last
		// one; each divider is inset dividerPadding from the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	@Override
	public void onClick(View v) {
		// The cast relies on the Integer tag set in setViewPager.
		pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentPositionOffset = positionOffset;
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls by the same fraction of the tab's width so the strip moves in step with the
			// pager: at offset 0.5 on a 200 px tab it moves 100 px past the tab's left edge.
			scrollToChild(position, (int) (positionOffset * tab.getWidth()));
		}
		invalidate();
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Text colours change at once on selection, while the indicator keeps following
		// onPageScrolled until the scroll ends.
		selectedPosition = position;
		updateTabStyles();
		if (delegatePageListener != null) {
			delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Once the pager settles, the strip snaps to the final page with no offset, replacing
			// whatever offset the last scroll callback left.
			scrollToChild(pager.getCurrentItem(), 0);
		}
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	/**
	 * Receives the pager's page changes after the strip has followed them.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	/**
	 * Only onDraw reads this value, so invalidate is enough and the tabs need no restyling; the
	 * same holds for the height and indicator-colour setters.
	 */
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	/**
	 * textSizePx is in pixels.
	 */
	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * This setter restyles the tabs because the colour is set on the TextViews themselves.
	 */
	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	/**
	 * 0 leaves the tabs without background.
	 */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
