/*
 * An ImageView shows its picture through a matrix that pinch and drag gestures change. The matrix
 * is fitted to the frame at layout time. Every zoom and drag then goes through keepFrameCovered
 * before it is applied, so the frame never shows an empty area. onLayout recomputes the frame each
 * time, and fitToFrame resets the matrix when the size changes or a new drawable arrives. clip()
 * renders the drawable with the current matrix into a bitmap the size of the frame.
 */
package com.drarerix.app.image.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片, 图片始终盖满裁剪框
 * Two fingers zoom between the scale that just covers the frame and four times that; one finger
 * drags. The frame is a centred square framePadding away from the nearer pair of edges.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
	private static final float MAX_ZOOM = 4.0F;

	/**
	 * This matrix is the single source of the transform. Each change must be followed by
	 * setImageMatrix to take effect on screen.
	 */
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	/** 裁剪框, in view coordinates */
	final Rect frame = new Rect();
	private int framePadding;
	private float minScale = 1.0F;
	/**
	 * Set by setImageDrawable and cleared by fitToFrame only once a fit succeeds.
	 */
	private boolean needInit;
	private float lastX;
	private float lastY;
	/**
	 * This is the pointer count from the previous event. A mismatch tells onTouchEvent to restart
	 * the drag instead of moving.
	 */
	private int lastPointerCount;

	public ClipZoomImageView(Context context) {
		super(context);
		// setImageMatrix only affects drawing when the scale type is MATRIX.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	void setFramePadding(int padding) {
		framePadding = padding;
		requestLayout();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The matrix is fitted to the new picture at the next layout.
		needInit = true;
		// A layout pass is needed because fitToFrame depends on the frame computed in onLayout.
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;
		// On a 1080×1920 view with a 60 px padding, size = 1080 − 120 = 960. The max(0, …) keeps a
		// tiny view from getting a negative frame.
		int size = Math.max(0, Math.min(width, height) - 2 * framePadding);
		frame.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
		// A size change refits the picture and so discards any zoom or pan the user made.
		if (changed || needInit) {
			fitToFrame();
		}
	}

	/**
	 * Scales the picture so that its shorter side fills the frame and centres it in the view.
	 */
	private void fitToFrame() {
		Drawable d = getDrawable();
		// Returning early leaves needInit true, so the fit is tried again at the next layout.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || frame.isEmpty()) {
			return;
		}
		needInit = false;
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// The larger of the two ratios makes the shorter side fill the frame. For a 2000×1000
		// picture and a 960 frame, max(0.48, 0.96) = 0.96, so the picture shows at 1920×960.
		minScale = Math.max(frame.width() / (float) dw, frame.height() / (float) dh);
		matrix.reset();
		matrix.postScale(minScale, minScale);
		// This centres the picture in the view, not in the frame. The two coincide because the
		// frame is centred. For a view width of 1080: (1080 − 1920)/2 = −420.
		matrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
		setImageMatrix(matrix);
	}

	private float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		// Only uniform scales without rotation are ever applied, so MSCALE_X is the zoom level.
		return values[Matrix.MSCALE_X];
	}

	private RectF getImageRect() {
		Drawable d = getDrawable();
		// This needs a drawable. Every caller checks for one first.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/**
	 * Moves the picture back so that it leaves no gap inside the frame.
	 */
	private void keepFrameCovered() {
		RectF rect = getImageRect();
		float dx = 0;
		float dy = 0;
		// Only one side per axis is corrected. Because the scale is never below minScale, the
		// picture is at least as large as the frame, so gaps cannot open on both sides at once.
		if (rect.left > frame.left) {
			dx = frame.left - rect.left;
		} else if (rect.right < frame.right) {
			dx = frame.right - rect.right;
		}
		if (rect.top > frame.top) {
			dy = frame.top - rect.top;
		} else if (rect.bottom < frame.bottom) {
			dy = frame.bottom - rect.bottom;
		}
		// Only the matrix changes here. The caller must still call setImageMatrix.
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// Clamps the result between the covering scale and MAX_ZOOM times it.
		if (scale * factor < minScale) {
			// With scale 0.96 and factor 0.9 the product is 0.864, which is below 0.96, so the
			// factor becomes 1 and the pinch stops at the covering size.
			factor = minScale / scale;
		} else if (scale * factor > minScale * MAX_ZOOM) {
			factor = minScale * MAX_ZOOM / scale;
		}
		// Scaling about the gesture focus keeps the point under the fingers in place.
		// keepFrameCovered then undoes any gap this opens.
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		keepFrameCovered();
		setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first. Dragging is skipped below while it reports a
		// pinch in progress.
		scaleDetector.onTouchEvent(event);
		// Drags by the centre of all pointers; a change in the pointer count restarts the drag
		// so the picture does not jump.
		int count = event.getPointerCount();
		float x = 0;
		float y = 0;
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// A move counts only if the pointer count has not changed since the last event.
			// Otherwise the centre would jump when a finger lands.
			if (count == lastPointerCount && getDrawable() != null && !scaleDetector.isInProgress()) {
				matrix.postTranslate(x - lastX, y - lastY);
				keepFrameCovered();
				setImageMatrix(matrix);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting to 0 means the next gesture's first move only records a position.
			count = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The lifted pointer is still counted in this event.
			count = -1;
			break;
		default:
			break;
		}
		lastPointerCount = count;
		lastX = x;
		lastY = y;
		return true;
	}

	/**
	 * 裁剪框内的图片, or null when no picture is set.
	 */
	Bitmap clip() {
		Drawable d = getDrawable();
		if (d == null || frame.isEmpty()) {
			return null;
		}
		// The bitmap has the frame's on-screen pixel size, not the source resolution, so a
		// zoomed-in crop has fewer source pixels per output pixel.
		Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The canvas is shifted first and then given the view matrix. The drawable lands exactly
		// as on screen, with the frame's top-left corner at (0, 0).
		canvas.translate(-frame.left, -frame.top);
		canvas.concat(matrix);
		d.draw(canvas);
		return bitmap;
	}
}
