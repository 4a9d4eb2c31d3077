/*
 * Closes the host activity of a LookFragment when a dialog is cancelled, which is how backing out
 * of its province prompt leaves the screen.
 */
package com.drarerix.app.ui.profile;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class CancelFinishListener implements OnCancelListener {

	final LookFragment fragment;

	CancelFinishListener(LookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fragment.getActivity().finish();
	}

}
