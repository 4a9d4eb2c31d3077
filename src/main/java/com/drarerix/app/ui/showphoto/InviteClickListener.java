/*
 * Handles the invite button of PhotoNewActivity. When a user id is present, it either warns that
 * an invite was already sent or starts InviteTask on the thread pool. The check uses the
 * "invite"+userId preference flag that InviteTask sets.
 */
package com.drarerix.app.ui.showphoto;

import android.text.TextUtils;
import android.view.View;

import com.drarerix.app.base.MyApp;
import com.drarerix.app.widget.MessageUtils;

class InviteClickListener implements View.OnClickListener {
	final PhotoNewActivity activity;

	InviteClickListener(PhotoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// With no user id there is nobody to invite, so the click is ignored.
		if (TextUtils.isEmpty(activity.userId)) {
			return;
		}
		if (MyApp._perferences().getBoolean("invite" + activity.userId, false)) {
			MessageUtils.makeText("你已邀请过对方");
		} else {
			InviteTask inviteTask = new InviteTask(activity);
			inviteTask.executeOnExecutor(InviteTask.THREAD_POOL_EXECUTOR, 1);
		}
	}
}
