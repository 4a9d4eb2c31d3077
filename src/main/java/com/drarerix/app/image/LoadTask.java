/*
 * Runs on the loader's worker thread. It decodes the image at the requested size, posts the bitmap
 * to the handler, then offers it to the memory cache.
 */
package com.drarerix.app.image;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

final class LoadTask implements Runnable {
    final Handler handler;
    final NativeImageLoader loader;
    final String imagePath;
    final Point size;


    LoadTask(NativeImageLoader loader, String imagePath, Point size, Handler handler) {
        this.loader = loader;
        this.imagePath = imagePath;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public void run() {
        int outWidth = 0;
        int outHeight = 0;
        // A null size, as sent by the two-argument loadNativeImage, leaves both at 0, which the
        // sample-size step treats as having no target.
        if (size != null) {
            outWidth = size.x;
            outHeight = size.y;
        }
        Bitmap bitmap = loader.decodeBitmap(imagePath, outWidth, outHeight);
        Message msg = handler.obtainMessage();
        msg.obj = bitmap;
        handler.sendMessage(msg);
        // Caching comes after the send, so a lookup in between still misses and queues another
        // decode. cacheBitmap ignores null results.
        loader.cacheBitmap(imagePath,bitmap);
    }
}
