package com.drarerix.app.ui.userinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * nicknameOrig is refreshed on every edit and compared with nicknameTemp. nicknameTemp must not be
 * null.
 */
class NameTextWatcher implements TextWatcher {

	final EditUserInfofragment fragment;

	NameTextWatcher(EditUserInfofragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// onTextChanged fires before this method, so nicknameOrig already holds the new text.
		if (!fragment.nicknameTemp.equals(fragment.nicknameOrig)) {
			fragment.introChanged = true;
		} else {
			fragment.introChanged = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {


	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every space is removed, not just the ends, so "a b" matches "ab".
		fragment.nicknameOrig = fragment.nicknameEdit.getText().toString().trim()
				.replace(" ", "");

		// pendingType: 1 both empty, 2 only nicknameTemp empty, 3 only nicknameOrig empty, 4
		// neither empty.
		if ("".equals(fragment.nicknameTemp) && "".equals(fragment.nicknameOrig)) {
			fragment.pendingType = 1;
		} else if ("".equals(fragment.nicknameTemp) && !"".equals(fragment.nicknameOrig)) {
			fragment.pendingType = 2;
		} else if (!"".equals(fragment.nicknameTemp) && "".equals(fragment.nicknameOrig)) {
			fragment.pendingType = 3;
		} else if (!"".equals(fragment.nicknameTemp) && !"".equals(fragment.nicknameOrig)) {
			fragment.pendingType = 4;
		}
	}
}
