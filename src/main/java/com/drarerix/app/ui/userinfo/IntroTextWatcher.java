/*
 * Keeps EditUserInfofragment.typedIntro in step with the intro field. Only onTextChanged does any
 * work; the other two callbacks are empty.
 */
package com.drarerix.app.ui.userinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * typedIntro follows the text of introEdit on every edit; the save button compares it with
 * introSnapshot, the intro as loaded.
 */
class IntroTextWatcher implements TextWatcher {

	final EditUserInfofragment fragment;

	IntroTextWatcher(EditUserInfofragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is kept as typed, spaces included, as introSnapshot is.
		fragment.typedIntro = fragment.introEdit.getText().toString();
	}
}
