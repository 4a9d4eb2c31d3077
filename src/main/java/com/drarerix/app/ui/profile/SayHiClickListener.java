/*
 * Greets a user from the profile screen: it records the time, disables the commit layout, sets the
 * caller's result and shows a random greeting at once, then sends the request in the background
 * with SayHelloTask.
 */
package com.drarerix.app.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.widget.MessageUtils;

class SayHiClickListener implements OnClickListener {

	final H6ProfileActivity activity;
	final UserProfile user;

	SayHiClickListener(H6ProfileActivity activity, UserProfile user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {

		// The time is stored under "sayhi" plus the uid before the request runs, so it stays
		// recorded even if the request fails.
		MyApp._perferences().edit()
				.putLong("sayhi" + user.uid, System.currentTimeMillis())
				.apply();
		activity.commitLayout.setEnabled(false);
		activity.sayHiView.setText("已打招呼");
		Intent resultIntent = new Intent();
		// The result uid comes from activity.currentUser, while the request uses user.uid.
		resultIntent.putExtra("uid", activity.currentUser.uid);
		resultIntent.putExtra("sayHi", true);
		activity.setResult(Activity.RESULT_OK, resultIntent);
		MessageUtils.makeText(activity.randomGreeting());
		new SayHelloTask(activity, user)
				.execute(1);
	}
}
