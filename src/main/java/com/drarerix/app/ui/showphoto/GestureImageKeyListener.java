/*
 * Closes a GestureImageFragment when the back key arrives, removing it through its activity's
 * support fragment manager and consuming the event. Any other key returns false and goes on to
 * default handling.
 */
package com.drarerix.app.ui.showphoto;

import android.view.KeyEvent;
import android.view.View;

class GestureImageKeyListener implements View.OnKeyListener {
	final GestureImageFragment fragment;

	GestureImageKeyListener(GestureImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean isEventUsed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
			isEventUsed = true;
		}
		return isEventUsed;
	}

}
