/*
 * Ties the PhotoFragment's progress bar to an image load. The bar is shown when loading starts and
 * hidden when the load completes, fails or is cancelled, so every ending clears it. The URI, view,
 * bitmap and failure reason are not read.
 */
package com.drarerix.app.ui.showphoto;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoLoadingListener implements ImageLoadingListener {
	final PhotoFragment fragment;

	PhotoLoadingListener(PhotoFragment photoFragment) {
		fragment = photoFragment;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}
}
