/*
 * Opens the chat screen for one user profile, then closes the profile activity that owns the
 * click.
 */
package com.drarerix.app.ui.profile;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarerix.app.model.UserProfile;
import com.drarerix.app.ui.chat.ChatActivity;

class ChatClickListener implements OnClickListener {
	final H6ProfileActivity activity;
	final UserProfile user;

	ChatClickListener(H6ProfileActivity activity, UserProfile user) {
		super();
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ChatActivity.class);
		i.putExtra("chat_uid", user.uid);
		// CLEAR_TOP brings an existing chat screen to the top by clearing activities above it,
		// rather than stacking a second one; the profile activity then finishes itself.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		activity.finish();
	}

}
