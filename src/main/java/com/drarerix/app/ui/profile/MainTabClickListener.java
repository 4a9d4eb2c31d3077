/*
 * Returns to the main screen at tab index 4, clearing activities above an existing main screen;
 * the profile activity is not finished here.
 */
package com.drarerix.app.ui.profile;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarerix.app.ui.main.MainActivity;

class MainTabClickListener implements OnClickListener {

	final H6ProfileActivity activity;

	MainTabClickListener(H6ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("main_tab_index", 4);
		activity.startActivity(i);
	}

}
