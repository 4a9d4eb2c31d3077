/*
 * Closes the host activity of a LookFragment on click; the province prompt's cancel button uses
 * it.
 */
package com.drarerix.app.ui.profile;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
	final LookFragment fragment;

	FinishClickListener(LookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
