/*
 * TextView that can tell whether its text would need more than FOLDED_LINES lines. isOverFlowed
 * builds a StaticLayout with the view's own paint, line spacing and font padding over the width
 * left after the compound paddings, then compares the layout's line count with the limit.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView shown folded to two lines; isOverFlowed tells whether the text needs more.
 */
public class ShowMoreTextView extends TextView {

	/**
	 * Text of up to this many lines fits; three or more lines counts as overflowing.
	 */
	private static final int FOLDED_LINES = 2;

	public ShowMoreTextView(Context context) {
		super(context);
	}

	public ShowMoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowMoreTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Lays the current text out on its own, so it is right just after setText, before the view
	 * is laid out again. Before the first layout the screen width stands in for the view's width.
	 */
	public boolean isOverFlowed() {
		int width = getWidth();
		if (width == 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		width -= getCompoundPaddingLeft() + getCompoundPaddingRight();
		// Returns false when the paddings use up the whole width, instead of laying the text out
		// with no room.
		if (width <= 0) {
			return false;
		}
		StaticLayout layout = new StaticLayout(getText(), getPaint(), width,
				Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
				getLineSpacingExtra(), getIncludeFontPadding());
		return layout.getLineCount() > FOLDED_LINES;
	}
}
