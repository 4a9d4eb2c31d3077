/*
 * Receives a measured width and height, as FolderAdapter forwards into its imageSize.
 */
package com.drarerix.app.image;

public interface MeasureSizeListener {
    void onMeasureSize(int width, int height);
}
