/*
 * Hides the profile activity's popupOpenView whenever its popup window is dismissed, however the
 * dismissal happens.
 */
package com.drarerix.app.ui.profile;

import android.view.View;
import android.widget.PopupWindow.OnDismissListener;

class PopupDismissListener implements OnDismissListener {

	final H6ProfileActivity activity;

	PopupDismissListener(H6ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupOpenView.setVisibility(View.GONE);
	}

}
