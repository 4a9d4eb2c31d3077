/*
 * Sends the user from LookFragment's province prompt to the profile-completion screen, passing the
 * stored profile_num preference, and starts it so the result comes back to that fragment.
 */
package com.drarerix.app.ui.profile;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarerix.app.base.MyApp;
import com.drarerix.app.ui.userinfo.CompleteUserInformationActivity;

class CompleteInfoClickListener implements OnClickListener {
	final LookFragment fragment;

	CompleteInfoClickListener(LookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				CompleteUserInformationActivity.class);
		// profile_num defaults to 0 when the preference was never written.
		intent.putExtra("sacle",
				MyApp._perferences().getInt("profile_num", 0));
		// REORDER_TO_FRONT brings an existing instance of the completion screen forward instead of
		// creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Started from the fragment with code 0x0000036F, which LookFragment.onActivityResult
		// checks.
		fragment.startActivityForResult(intent, 0x0000036F);
	}

}
