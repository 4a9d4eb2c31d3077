/*
 * A callback lets the owner of a ClipImageLayout hand the picture to its zoom view on request.
 */
package com.drarerix.app.image.customview;

/**
 * Supplies the picture when ClipImageLayout.setImageBitmap() is called.
 */
public interface ClipZoomImageListener {
	void setImageBitmap(ClipZoomImageView imageView);
}
