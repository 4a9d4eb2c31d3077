/*
 * An ImageView that reports its measured width and height to an optional listener after every
 * measure pass. The grid adapters use it to learn the cell size they request from the image
 * loader.
 */
package com.drarerix.app.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	private MeasureSizeListener measureListener;

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The listener is optional. Without one, measuring works as a plain ImageView.
		if (this.measureListener != null) {
			measureListener.onMeasureSize(getMeasuredWidth(),
					getMeasuredHeight());
		}
	}

	public void setOnMeasureListener(MeasureSizeListener listener) {
		this.measureListener = listener;
	}

}
