/*
 * Click listener that passes every click on its view to the tag-choice fragment's submitTags.
 */
package com.drarerix.app.ui.userinfo;

import android.view.View;

class TagConfirmClickListener implements View.OnClickListener {
	final TagChoiceFragment fragment;

	TagConfirmClickListener(TagChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitTags();
	}

}
