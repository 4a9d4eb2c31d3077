/*
 * Takes clicks without doing anything; the held activity is never used.
 */
package com.drarerix.app.ui.profile;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {

	final H6ProfileActivity activity;

	NoOpClickListener(H6ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}

}
