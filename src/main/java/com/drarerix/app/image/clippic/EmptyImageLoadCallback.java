/*
 * A no-op ImageLoadListener. A load given it still fills the memory cache, but nothing is shown
 * when it ends. Because it holds the activity, a pending load keeps that activity reachable until
 * the task runs.
 */
package com.drarerix.app.image.clippic;

import android.graphics.Bitmap;

import com.drarerix.app.image.ImageLoadListener;

final class EmptyImageLoadCallback implements ImageLoadListener {
    final ClipPictrueActivity activity;

    EmptyImageLoadCallback(ClipPictrueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoader(Bitmap bitmap, String path) {

    }
}
