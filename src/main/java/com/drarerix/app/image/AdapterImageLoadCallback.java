/*
 * Delivers a decoded thumbnail to the folder row showing it. The loader hands back the image path,
 * and that path is looked up as a view tag in the adapter's ListView.
 */
package com.drarerix.app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class AdapterImageLoadCallback implements ImageLoadListener {
    final FolderAdapter adapter;

    AdapterImageLoadCallback(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoader(Bitmap bitmap, String path) {
        //重用的View从ViewGroup中查找
        ImageView imageView = (ImageView) adapter.listView.findViewWithTag(path);
        // The view is null when its row has been recycled for another path or scrolled out. In
        // that case the late bitmap is dropped rather than drawn into the wrong row.
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
