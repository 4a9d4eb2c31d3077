/*
 * Shows a bitmap that arrives late only in the cell still tagged with its path, so a recycled cell
 * never gets a stale image.
 */
package com.drarerix.app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SelectImageLoadListener implements ImageLoadListener {

	final ImageSelectAdapter adapter;

	SelectImageLoadListener(ImageSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoader(Bitmap bitmap, String path) {
		// 对返回的url进行检查，以显示正确的图像
		ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(path);
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
