/*
 * Keeps at most one image selected. Tapping the selected image clears it, tapping another image
 * while one is selected only shows a toast, and tapping with nothing selected selects this image
 * and animates its overlay.
 */
package com.drarerix.app.image;

import android.view.View;

import com.drarerix.app.widget.MessageUtils;

class SelectClickListener implements View.OnClickListener {

	final ImageSelectAdapter adapter;
	final SelectViewHolder vh;
	final ImageBean imageBean;

	SelectClickListener(ImageSelectAdapter adapter, ImageBean imageBean,
			SelectViewHolder vh) {
		this.adapter = adapter;
		this.imageBean = imageBean;
		this.vh = vh;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectedBean != null) {
			if (adapter.selectedBean == imageBean) {
				vh.selectImage.setVisibility(View.GONE);
				adapter.selectedBean = null;
			} else {
				MessageUtils.makeText("只能选择一张哦");
			}
		} else {
			vh.selectImage.setVisibility(View.VISIBLE);
			adapter.playScaleAnimation(vh.selectImage);
			adapter.selectedBean = imageBean;
		}

	}

}
