package com.drarerix.app.ui.userinfo;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final EditUserInfofragment fragment;

	ConfirmClickListener(EditUserInfofragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
			// Runs the confirm step first, then shows typedNickname and closes the dialog.
			fragment.confirmNicknameChange();
			fragment.nicknameText.setText(fragment.typedNickname);
			fragment.nicknameDialog.dismiss();
	}
}
