/*
 * Carries a decode result from the loader's worker thread back to the thread whose Looper existed
 * when the handler was created, then calls the listener with the bitmap and path.
 */
package com.drarerix.app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LoadResultHandler extends Handler {
    final String imagePath;
    final NativeImageLoader loader;
    final ImageLoadListener callback;

    LoadResultHandler(NativeImageLoader loader, ImageLoadListener callback, String imagePath) {
        this.loader = loader;
        this.callback = callback;
        this.imagePath = imagePath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is null when decoding failed, and the listener receives it as is.
        callback.onImageLoader((Bitmap)msg.obj, imagePath);
    }
}
