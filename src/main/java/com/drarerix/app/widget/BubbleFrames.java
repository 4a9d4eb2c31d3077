/*
 * Plain holder for one still bitmap and an array of frame bitmaps, both null until assigned.
 */
package com.drarerix.app.widget;

import android.graphics.Bitmap;

public class BubbleFrames {
	public Bitmap still;
	public Bitmap[] frames;
}
