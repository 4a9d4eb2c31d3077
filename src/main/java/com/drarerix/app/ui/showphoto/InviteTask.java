/*
 * Sends an upload-photo invite for the activity's userId off the main thread. Back on the main
 * thread it shows success and sets the "invite"+userId preference, which InviteClickListener
 * checks to stop a second invite.
 */
package com.drarerix.app.ui.showphoto;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.widget.MessageUtils;

class InviteTask extends AsyncTask<Integer, Integer, Boolean> {
	final PhotoNewActivity activity;

	InviteTask(PhotoNewActivity activity) {
		super();
		this.activity = activity;
	}

	protected Boolean runInvite(Integer... params) {
		UserService.inviteUploadPhoto(activity.userId);
		// Any call that completes yields true, and the post step does not read the result.
		return true;
	}

	protected void handleInviteResult(Boolean result) {
		super.onPostExecute(result);
		MessageUtils.makeText("邀请成功");
		MyApp._perferences().edit().putBoolean("invite" + activity.userId, true).apply();
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runInvite(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleInviteResult(result);
	}
}
