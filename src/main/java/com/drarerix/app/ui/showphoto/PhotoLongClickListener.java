/*
 * Opens the PhotoFragment's action dialog on a long press and returns true, so the press is
 * consumed.
 */
package com.drarerix.app.ui.showphoto;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
	final PhotoFragment fragment;

	PhotoLongClickListener(PhotoFragment photoFragment) {
		this.fragment = photoFragment;
	}

	@Override
	public boolean onLongClick(View v) {
		fragment.showActionDialog();
		return true;

	}
}
