package com.drarerix.app.image;

import android.widget.CompoundButton;

import com.drarerix.app.widget.MessageUtils;

class GridCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ImageGridAdapter adapter;
	final ImageBean imageBean;
	final GridViewHolder vh;
	final int position;

	GridCheckListener(ImageGridAdapter adapter, GridViewHolder vh,
			int position, ImageBean imageBean) {
		this.adapter = adapter;
		this.vh = vh;
		this.position = position;
		this.imageBean = imageBean;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only one image may be checked. Checking a second shows a toast and unchecks it; a change
		// made inside this listener is not reported to it again. The selected image checked again,
		// as when its cell is drawn in a recycled box, is no second one.
		if (adapter.selectBean != null && adapter.selectBean != imageBean && isChecked == true) {
			MessageUtils.makeText("只能选择一张哦");
			vh.checkBox.setChecked(false);
		} else {
			if (!(adapter.checkedStates.containsKey(position) && (Boolean) adapter.checkedStates
					.get(position))) {
				adapter.playScaleAnimation(vh.checkBox);
			}
			// Keyed by position, so the state follows grid cells, not beans.
			adapter.checkedStates.put(position, isChecked);
			// unchecking another item must not drop the current selection
			adapter.selectBean = isChecked ? imageBean
					: (adapter.selectBean == imageBean ? null : adapter.selectBean);
		}
	}

}
