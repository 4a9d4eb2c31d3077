/*
 * Closes a WishPotoActionDialog on the back key by removing it through its activity's support
 * fragment manager and consuming the event. Any other key returns false.
 */
package com.drarerix.app.ui.showphoto;

import android.view.KeyEvent;
import android.view.View;

class WishPhotoKeyListener implements View.OnKeyListener {
	final WishPotoActionDialog dialog;

	WishPhotoKeyListener(WishPotoActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean isEventUsed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.getActivity().getSupportFragmentManager().beginTransaction().remove(dialog).commit();
			isEventUsed = true;
		}
		return isEventUsed;
	}

}
