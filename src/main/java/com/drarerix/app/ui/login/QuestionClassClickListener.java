/*
 * A click listener that forwards any click to the fragment's classLayout, so that view's own click
 * handling runs as if it had been tapped.
 */
package com.drarerix.app.ui.login;

import android.view.View;

class QuestionClassClickListener implements View.OnClickListener {

	final UserWriteinformationFragmentSteepThree fragment;

	QuestionClassClickListener(UserWriteinformationFragmentSteepThree fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Confirming the prompt opens the question class picker through classLayout.
		fragment.classLayout.performClick();
	}
}
