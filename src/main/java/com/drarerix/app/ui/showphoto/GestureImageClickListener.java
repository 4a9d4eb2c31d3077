/*
 * Keeps a GestureImageFragment for click handling, but its onClick takes no action on a click.
 */
package com.drarerix.app.ui.showphoto;

import android.view.View;

class GestureImageClickListener implements View.OnClickListener {
	final GestureImageFragment fragment;

	GestureImageClickListener(GestureImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

	}

}
