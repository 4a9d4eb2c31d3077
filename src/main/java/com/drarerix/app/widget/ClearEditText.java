/*
 * Keeps the clear icon in the right compound drawable slot and shows or hides it from
 * onFocusChanged and onTextChanged. onTouchEvent treats a finger lifted over that slot as a clear.
 * The icon is taken once in the constructor, from XML or the default drawable. Its bounds are set
 * to its own size so that setCompoundDrawables can show it.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.drarerix.app.R;

/**
 * EditText with a clear icon on the right. The icon shows while the field has focus and text;
 * tapping it empties the field. A drawableRight set in XML is used as the icon.
 */
public class ClearEditText extends EditText {

	private Drawable clearIcon;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable, in left, top, right, bottom order.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.clear_edit_icon);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		// Hides the icon until focus and text arrive, even one given in XML.
		setClearIconVisible(false);
	}

	private void setClearIconVisible(boolean visible) {
		// clearIcon is still null while the super constructor sets the first text.
		if (clearIcon == null) {
			return;
		}
		Drawable[] drawables = getCompoundDrawables();
		// The other three slots are passed back as they are, so only the right drawable changes.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// setText("") from onTouchEvent comes back here with empty text and hides the icon.
		setClearIconVisible(hasFocus() && text.length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finger lifted over the icon, i.e. within the right compound padding, clears the text.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()
				&& event.getX() <= getWidth() - getPaddingRight()) {
			// The icon zone is the total right padding minus the plain padding; e.g. width 300,
			// paddingRight 10, a 24px icon and 6px drawable padding give x from 260 to 290.
			setText("");
			// Consuming the event keeps this ACTION_UP from the base class.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
