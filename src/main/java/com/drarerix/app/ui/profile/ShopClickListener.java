/*
 * Opens the shop screen from the profile screen; NO_HISTORY keeps the shop out of the back stack
 * once the user leaves it.
 */
package com.drarerix.app.ui.profile;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarerix.app.ui.shop.ShopActivity;

class ShopClickListener implements OnClickListener {
	final H6ProfileActivity activity;

	ShopClickListener(H6ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ShopActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		activity.startActivity(i);
	}

}
