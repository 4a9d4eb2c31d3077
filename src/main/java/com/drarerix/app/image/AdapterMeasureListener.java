/*
 * Copies a measured width and height into the adapter's shared imageSize, which later thumbnail
 * loads use as their target size.
 */
package com.drarerix.app.image;

final class AdapterMeasureListener implements MeasureSizeListener {
    final FolderAdapter adapter;

    AdapterMeasureListener(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasureSize(int width, int height) {
        adapter.imageSize.set(width, height);
    }
}
