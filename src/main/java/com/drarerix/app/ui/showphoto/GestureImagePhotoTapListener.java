/*
 * Closes its GestureImageFragment when the photo is tapped by removing it in a fragment
 * transaction. The tap view and coordinates passed by PhotoView are not read.
 */
package com.drarerix.app.ui.showphoto;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class GestureImagePhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final GestureImageFragment fragment;

	GestureImagePhotoTapListener(GestureImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
	}
}
