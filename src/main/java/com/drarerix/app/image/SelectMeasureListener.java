/*
 * Copies each measured cell size into the adapter's imageSize, which getView then passes to the
 * loader.
 */
package com.drarerix.app.image;

class SelectMeasureListener implements MeasureSizeListener {

	final ImageSelectAdapter adapter;

	SelectMeasureListener(ImageSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasureSize(int width, int height) {
		adapter.imageSize.set(width, height);
	}
}
