/*
 * An LRU cache of decoded bitmaps, keyed by image path, for NativeImageLoader. The cache weighs
 * each entry by its pixel memory in KB, so the budget passed to the constructor is in KB as well.
 */
package com.drarerix.app.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * NativeImageLoader的内存缓存，key为图片路径。
 * The size given to the constructor and every entry's size are in KB.
 */
final class BitmapMemoryCache extends LruCache<String, Bitmap> {
    final NativeImageLoader loader;

    BitmapMemoryCache(NativeImageLoader loader, int maxSizeKb) {
        super(maxSizeKb);
        this.loader = loader;
    }

    //每张图片占用的内存，单位KB
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // A 100×100 ARGB_8888 bitmap has 400 row bytes, so 400×100/1024 = 39 KB. Integer division
        // truncates, so a bitmap under 1 KB weighs 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
