/*
 * Back-button handler for BindPhoneActivity's fragments. When the back stack holds at most one
 * entry it finishes the activity, and in every case it then pops the top back-stack entry.
 */
package com.drarerix.app.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;

class BindPhoneBackListener implements OnClickListener {
    final BindPhoneActivity activity;
    BindPhoneBackListener(BindPhoneActivity bindPhoneActivity) {
        activity = bindPhoneActivity;
    }

	@Override
    public void onClick(View v) {
		
    if (1 == activity.getSupportFragmentManager().getBackStackEntryCount()
            || 0 == activity.getSupportFragmentManager().getBackStackEntryCount()) {
        activity.finish();
    }
		activity.getSupportFragmentManager().popBackStack();
	}

}
