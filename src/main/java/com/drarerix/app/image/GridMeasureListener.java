/*
 * Saves the measured cell size for the adapter to use when it loads images.
 */
package com.drarerix.app.image;

class GridMeasureListener implements MeasureSizeListener {

	final ImageGridAdapter adapter;

	GridMeasureListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasureSize(int width, int height) {
		adapter.imageSize.set(width, height);
	}
}
