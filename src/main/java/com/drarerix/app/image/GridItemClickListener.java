/*
 * Lets a tap on the image toggle the checkbox, so GridCheckListener handles it.
 */
package com.drarerix.app.image;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

	final ImageGridAdapter adapter;
	final GridViewHolder vh;

	GridItemClickListener(ImageGridAdapter adapter, GridViewHolder vh) {
		this.adapter = adapter;
		this.vh = vh;
	}

	@Override
	public void onClick(View v) {
		vh.checkBox.performClick();

	}

}
