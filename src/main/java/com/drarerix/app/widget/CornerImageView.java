/*
 * Clips the image to an outline that subclasses can replace through buildOutline. onDraw opens an
 * offscreen layer and lets ImageView draw the picture into it. It then paints the inverse of the
 * outline with a DST_OUT paint, which erases the pixels outside, and merges the layer back. All
 * corners stay square until setIsCornor turns some on, each with the same 5dp radius.
 */
package com.drarerix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that rounds the corners chosen with setIsCornor. The picture is drawn into a layer and
 * everything outside the outline is cut away.
 */
public class CornerImageView extends ImageView {

	private final Path outline = new Path();
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final float radius;
	private boolean leftTop, rightTop, leftBottom, rightBottom;

	public CornerImageView(Context context) {
		this(context, null);
	}

	public CornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 5dp in pixels; e.g. density 2 gives 10px.
		radius = 5 * context.getResources().getDisplayMetrics().density;
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	/**
	 * 设置哪几个角是圆角
	 */
	public void setIsCornor(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
		this.leftTop = leftTop;
		this.rightTop = rightTop;
		this.leftBottom = leftBottom;
		this.rightBottom = rightBottom;
		invalidate();
	}

	/**
	 * Fills path with the shape to keep; the view is width x height.
	 */
	protected void buildOutline(Path path, float width, float height) {
		bounds.set(0, 0, width, height);
		float lt = leftTop ? radius : 0;
		float rt = rightTop ? radius : 0;
		float rb = rightBottom ? radius : 0;
		float lb = leftBottom ? radius : 0;
		// Radii go in x/y pairs clockwise from top-left (top-left, top-right, bottom-right,
		// bottom-left), so the bottom two are read in reverse of the setter's order.
		path.addRoundRect(bounds, new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Before layout gives a size there is nothing to draw.
		if (width == 0 || height == 0) {
			return;
		}
		// The layer limits the erase to the picture; DST_OUT drawn straight onto the canvas would
		// also clear what lies behind the view.
		int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		outline.reset();
		buildOutline(outline, width, height);
		// The inverse fill covers everything outside the outline, which DST_OUT clears.
		outline.setFillType(Path.FillType.INVERSE_WINDING);
		canvas.drawPath(outline, maskPaint);
		// Restoring to the saved count merges the layer back, even if super.onDraw left extra
		// saves.
		canvas.restoreToCount(layer);
	}
}
