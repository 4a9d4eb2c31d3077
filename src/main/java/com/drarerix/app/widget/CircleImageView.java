/*
 * Reuses CornerImageView's layer masking and only replaces the outline with a circle, so
 * setIsCornor has no effect here.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * ImageView cut to the largest circle centred in it; used for portraits.
 */
public class CircleImageView extends CornerImageView {

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void buildOutline(Path path, float width, float height) {
		// The diameter is the shorter side; e.g. a 100x60 view keeps a circle of radius 30 around
		// (50,30).
		path.addCircle(width / 2, height / 2, Math.min(width, height) / 2, Path.Direction.CW);
	}
}
