/*
 * Keeps one folder row's image, title and count views in the row's tag, so recycled rows skip
 * findViewById.
 */
package com.drarerix.app.image;

import android.widget.TextView;

public class ViewHolder {
	public MyImageView image;
	public TextView title;
	public TextView count;
}
