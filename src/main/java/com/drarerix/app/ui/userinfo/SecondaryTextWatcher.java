/*
 * Text watcher that, on each change, copies the nickname field's text with surrounding whitespace
 * and all spaces removed into secondaryOrig, sets pendingType from which of secondaryTemp and
 * secondaryOrig are empty, and then sets birthdayChanged to whether the two strings differ.
 */
package com.drarerix.app.ui.userinfo;

import android.text.Editable;
import android.text.TextWatcher;

class SecondaryTextWatcher implements TextWatcher {

	final EditUserInfofragment fragment;

	SecondaryTextWatcher(EditUserInfofragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// secondaryTemp must not be null here.
		if (!fragment.secondaryTemp.equals(fragment.secondaryOrig)) {
			fragment.birthdayChanged = true;
		}else{
			fragment.birthdayChanged = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.secondaryOrig = fragment.nicknameEdit.getText().toString().trim()
				.replace(" ", "");

		// pendingType: 1 both empty, 2 only secondaryTemp empty, 3 only secondaryOrig empty, 4
		// neither; e.g. secondaryTemp "" and typed " a b " give "ab" and 2.
		if ("".equals(fragment.secondaryTemp) && "".equals(fragment.secondaryOrig)) {
			fragment.pendingType = 1;
		} else if ("".equals(fragment.secondaryTemp) && !"".equals(fragment.secondaryOrig)) {
			fragment.pendingType = 2;
		} else if (!"".equals(fragment.secondaryTemp) && "".equals(fragment.secondaryOrig)) {
			fragment.pendingType = 3;
		} else if (!"".equals(fragment.secondaryTemp) && !"".equals(fragment.secondaryOrig)) {
			fragment.pendingType = 4;
		}
	}
}
