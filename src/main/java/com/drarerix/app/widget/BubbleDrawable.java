/*
 * Draws a voice message bubble into its bounds: a rounded body inset by the tail width on the
 * sender's side, a triangular tail at the vertical middle, the speaker icon near the tail and the
 * length text at the far end. setParameter sets colours, side and seconds, and rebuilds the three
 * speaker bitmaps only when the side or icon colour changes. The animator drives setFrame, which
 * picks the frame, the played part and the PlayState. Every setter calls invalidateSelf, so the
 * host view redraws through the drawable callback.
 */
package com.drarerix.app.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.drarerix.app.R;

/**
 * 语音气泡: the bubble body with its tail on the sender's side, the speaker icon beside the tail
 * and the length in seconds at the other end. While playing, the icon shows the current animation
 * frame and the played part of the body is shaded.
 */
class BubbleDrawable extends Drawable {
	private final Resources res;
	private final Paint bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path bodyPath = new Path();
	private final RectF body = new RectF();
	private final int tail;
	private final int radius;
	private final int padding;
	private final int iconSize;

	private BubbleSide side = BubbleSide.LEFT;
	private int seconds;
	private int iconColor = Color.WHITE;
	private BubbleFrames bubbleFrames;

	private int frame;
	private int elapsed;
	private int duration;
	private PlayState state = PlayState.NORMAL;

	BubbleDrawable(Resources res) {
		this.res = res;
		// Fixed dp sizes are turned into pixels once; tail is both the body's inset and half the
		// height of the tail.
		tail = dp(6);
		radius = dp(6);
		padding = dp(10);
		iconSize = dp(20);
		// Black at low alpha, drawn over the played part so that it darkens the body colour.
		shadePaint.setColor(0x26000000);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, res.getDisplayMetrics()));
		// Frames exist from the start, so draw works before setParameter; the defaults are the
		// left side and white.
		bubbleFrames = createFrames(side, iconColor);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, res.getDisplayMetrics());
	}

	/**
	 * style picks the body colour, textColor colours the seconds and color the speaker icon.
	 */
	void setParameter(BadgeStyle style, BubbleSide side, int sec, int textColor, int color) {
		bodyPaint.setColor(res.getColor(style == BadgeStyle.Green ? R.color.voice_bubble_green : R.color.voice_bubble_grey));
		textPaint.setColor(textColor);
		this.seconds = sec;
		// Rebuilding allocates three bitmaps, so it is skipped when only the style, text colour or
		// seconds change.
		if (this.side != side || iconColor != color) {
			this.side = side;
			this.iconColor = color;
			bubbleFrames = createFrames(side, color);
		}
		invalidateSelf();
	}

	int getFrameCount() {
		return bubbleFrames.frames.length;
	}

	/**
	 * frame indexes the animation frames; elapsed and duration (ms) give the played part; state is
	 * a PlayState ordinal.
	 */
	void setFrame(int frame, int elapsed, int duration, int state) {
		this.frame = frame;
		this.elapsed = elapsed;
		this.duration = duration;
		// state must be a valid ordinal; any other value throws ArrayIndexOutOfBoundsException.
		this.state = PlayState.values()[state];
		invalidateSelf();
	}

	/**
	 * The speaker: a dot and two arcs, opening to the right for the left side and mirrored for the
	 * right side. Frame i shows the dot and i arcs; the still picture shows all of them.
	 */
	private BubbleFrames createFrames(BubbleSide side, int color) {
		BubbleFrames result = new BubbleFrames();
		result.frames = new Bitmap[3];
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(iconSize / 10f);
		float s = iconSize;
		for (int i = 0; i < result.frames.length; i++) {
			Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			if (side == BubbleSide.RIGHT) {
				// Mirrors the bitmap about its centre, so the arcs open to the left.
				canvas.scale(-1, 1, s / 2, s / 2);
			}
			paint.setStyle(Paint.Style.FILL);
			// A filled 90-degree wedge, radius 0.2 of the icon, with its point on the left edge at
			// mid-height.
			canvas.drawArc(new RectF(-s * 0.2f, s * 0.3f, s * 0.2f, s * 0.7f), -45, 90, true, paint);
			paint.setStyle(Paint.Style.STROKE);
			for (int arc = 1; arc <= i; arc++) {
				// Each arc adds a quarter of the icon to the radius; for a 20px icon the dot is
				// 4px and the arcs are 9px and 14px, all around the same left-edge point.
				float r = s * 0.2f + arc * s * 0.25f;
				canvas.drawArc(new RectF(-r, s / 2 - r, r, s / 2 + r), -45, 90, false, paint);
			}
			result.frames[i] = bitmap;
		}
		// The still picture is the last frame's bitmap itself, not a separate one.
		result.still = result.frames[result.frames.length - 1];
		return result;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		boolean left = side == BubbleSide.LEFT;
		// The body leaves tail pixels free on the sender's side; e.g. bounds 0..200 on the left
		// side give a body from 6dp to 200.
		body.set(bounds.left + (left ? tail : 0), bounds.top, bounds.right - (left ? 0 : tail), bounds.bottom);
		float middle = body.centerY();
		bodyPath.reset();
		bodyPath.addRoundRect(body, radius, radius, Path.Direction.CW);
		if (left) {
			// The tail runs from the outer edge at mid-height to the body edge, tail pixels above
			// and below, and is part of the same path, so body and tail fill in one draw.
			bodyPath.moveTo(bounds.left, middle);
			bodyPath.lineTo(body.left, middle - tail);
			bodyPath.lineTo(body.left, middle + tail);
		} else {
			bodyPath.moveTo(bounds.right, middle);
			bodyPath.lineTo(body.right, middle - tail);
			bodyPath.lineTo(body.right, middle + tail);
		}
		bodyPath.close();
		canvas.drawPath(bodyPath, bodyPaint);

		// A zero duration skips the shade, which avoids dividing by zero.
		if (state == PlayState.PLAYING && duration > 0) {
			// The played part is capped at 1 and always grows from body.left; e.g. 1500 of 3000 ms
			// shades the left half, and 4500 of 3000 shades the whole body.
			float played = Math.min(1f, elapsed / (float) duration);
			canvas.save();
			canvas.clipRect(body.left, body.top, body.left + body.width() * played, body.bottom);
			canvas.drawRoundRect(body, radius, radius, shadePaint);
			canvas.restore();
		}

		// The frame is taken modulo the frame count; e.g. frame 4 with 3 frames shows frame 1.
		Bitmap icon = state == PlayState.PLAYING ? bubbleFrames.frames[frame % bubbleFrames.frames.length] : bubbleFrames.still;
		// 下载中的图标半透明
		iconPaint.setAlpha(state == PlayState.DOWNLOADING ? 128 : 255);
		// The icon sits padding in from the tail side, and the text is placed at the opposite end.
		float iconLeft = left ? body.left + padding : body.right - padding - iconSize;
		canvas.drawBitmap(icon, iconLeft, middle - iconSize / 2f, iconPaint);

		// Seconds followed by two apostrophes.
		String text = seconds + "''";
		// Ascent is negative, so subtracting half of ascent plus descent puts the middle of the
		// text on the bubble's middle line.
		float baseline = middle - (textPaint.ascent() + textPaint.descent()) / 2;
		float textLeft = left ? body.right - padding - textPaint.measureText(text) : body.left + padding;
		canvas.drawText(text, textLeft, baseline, textPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		// Only the body paint takes alpha and the colour filter; shade, icon and text are
		// unchanged.
		bodyPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		bodyPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
