/*
 * Holds one select-grid cell's image and its selection overlay.
 */
package com.drarerix.app.image;

import android.widget.ImageView;

public class SelectViewHolder {

	public MyImageView imageView;

	public ImageView selectImage;

}
