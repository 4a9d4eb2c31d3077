/*
 * This layout lays a cropping frame over a zoomable picture. It creates a ClipZoomImageView to
 * fill itself and gives it a 20 dp frame padding. The view works out the square frame during its
 * layout, and dispatchDraw reads that frame to shade everything outside it and outline it in
 * white. The picture is supplied through a ClipZoomImageListener when setImageBitmap() is called,
 * and clip() forwards to the view.
 */
package com.drarerix.app.image.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 裁剪图片的布局: a ClipZoomImageView under a square frame. Outside the frame is shaded, and
 * clip() returns what lies inside it.
 */
public class ClipImageLayout extends RelativeLayout {
	private final ClipZoomImageView zoomView;
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ClipZoomImageListener imageListener;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 裁剪框与左右两边的距离 20dp
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		// The child view is built in code rather than inflated, so the frame padding is always set
		// before the first layout.
		zoomView = new ClipZoomImageView(context);
		zoomView.setFramePadding(padding);
		addView(zoomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The shade is black with alpha 0xAA, so the picture stays dimly visible outside the
		// frame.
		shadePaint.setColor(Color.parseColor("#AA000000"));
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
	}

	/**
	 * Only one listener is kept. A second call replaces the first.
	 */
	public void setOnImageListner(ClipZoomImageListener listener) {
		this.imageListener = listener;
	}

	/**
	 * Asks the listener for the picture to show.
	 */
	public void setImageBitmap() {
		// Without a listener this does nothing and the view stays blank.
		if (imageListener != null) {
			imageListener.setImageBitmap(zoomView);
		}
	}

	/**
	 * 裁剪框内的图片
	 */
	public Bitmap clip() {
		return zoomView.clip();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The shade and border are drawn after the children, so they sit on top of the picture.
		super.dispatchDraw(canvas);
		// The frame is the view's package-private field. It is only valid after the view has been
		// laid out.
		Rect frame = zoomView.frame;
		int width = getWidth();
		int height = getHeight();
		// The top and bottom strips span the full width. The side strips only span frame.top to
		// frame.bottom, so no area is shaded twice. On a 1080×1920 view with a 60 px padding the
		// frame is (60, 480, 1020, 1440).
		canvas.drawRect(0, 0, width, frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, width, height, shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, shadePaint);
		canvas.drawRect(frame, borderPaint);
	}
}
