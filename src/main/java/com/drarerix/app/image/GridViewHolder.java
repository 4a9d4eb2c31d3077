/*
 * Keeps a recycled grid cell's views found once.
 */
package com.drarerix.app.image;

import android.widget.CheckBox;

public class GridViewHolder {

	public CheckBox checkBox;
	public MyImageView imageView;

}
