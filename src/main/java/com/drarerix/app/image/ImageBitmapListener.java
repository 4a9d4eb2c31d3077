/*
 * Callback through which BitmapLoaderManager passes a saved photo's file path and its Uri, which
 * can be null.
 */
package com.drarerix.app.image;

import android.net.Uri;

/**
 * 获取图片并压缩成的bitmap回调
 */
public interface ImageBitmapListener {

    void getImageBitMap(String photoPath, Uri photoUri);
}
