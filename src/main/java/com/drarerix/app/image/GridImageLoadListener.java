/*
 * Shows a bitmap that arrives later in the grid cell still tagged with its path. If the cell now
 * shows another image, nothing is drawn.
 */
package com.drarerix.app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class GridImageLoadListener implements ImageLoadListener {

	final ImageGridAdapter adapter;

	GridImageLoadListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoader(Bitmap bitmap, String path) {
		// 对返回的url进行检查，以显示正确的图像
		ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(path);
		// The view is null when no cell carries this path tag any more.
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
