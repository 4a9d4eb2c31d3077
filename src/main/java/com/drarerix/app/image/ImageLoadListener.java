/*
 * Callback that gets a bitmap once it has loaded, together with its path.
 */
package com.drarerix.app.image;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	public void onImageLoader(Bitmap bitmap, String path);
}
