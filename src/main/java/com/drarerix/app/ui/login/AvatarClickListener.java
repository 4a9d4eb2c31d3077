package com.drarerix.app.ui.login;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

	final UserWriteinformationFragmentSteepThree fragment;

	AvatarClickListener(UserWriteinformationFragmentSteepThree fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Tapping the avatar reuses classLayout's click handler.
		fragment.classLayout.performClick();
	}
}
