/*
 * ImageView built on CornerImageView that turns on all four corners through setIsCornor; both
 * shorter constructors chain into the three-argument one, so every way of creating it gets the
 * same setting.
 */
package com.drarerix.app.widget.roundimage;

import android.content.Context;
import android.util.AttributeSet;

import com.drarerix.app.widget.CornerImageView;

/**
 * ImageView with all four corners rounded.
 */
public class RoundedImageView extends CornerImageView {

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIsCornor(true, true, true, true);
	}
}
