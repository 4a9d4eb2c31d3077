package com.drarerix.app.ui.userinfo;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final EditUserInfofragment fragment;

	ConfirmClickListener(EditUserInfofragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View arg0) {
			// Runs the confirm step first, then shows nicknameOrig and closes the dialog.
			fragment.Confirm_Name_school_change();
			fragment.nicknameText.setText(fragment.nicknameOrig);
			fragment.nicknameDialog.dismiss();
	}
}
