package com.drarerix.app.ui.userinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * typedNickname is refreshed on every edit and compared with shownNickname. shownNickname must not
 * be null.
 */
class NameTextWatcher implements TextWatcher {

	final EditUserInfofragment fragment;

	NameTextWatcher(EditUserInfofragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// onTextChanged fires before this method, so typedNickname already holds the new text.
		if (!fragment.shownNickname.equals(fragment.typedNickname)) {
			fragment.nicknameChanged = true;
		} else {
			fragment.nicknameChanged = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {


	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every space is removed, not just the ends, so "a b" matches "ab".
		fragment.typedNickname = fragment.nicknameEdit.getText().toString().trim()
				.replace(" ", "");

		// pendingType: 1 both empty, 2 only shownNickname empty, 3 only typedNickname empty, 4
		// neither empty.
		if ("".equals(fragment.shownNickname) && "".equals(fragment.typedNickname)) {
			fragment.pendingType = 1;
		} else if ("".equals(fragment.shownNickname) && !"".equals(fragment.typedNickname)) {
			fragment.pendingType = 2;
		} else if (!"".equals(fragment.shownNickname) && "".equals(fragment.typedNickname)) {
			fragment.pendingType = 3;
		} else if (!"".equals(fragment.shownNickname) && !"".equals(fragment.typedNickname)) {
			fragment.pendingType = 4;
		}
	}
}
