/*
 * Runs one network action for the profile screen in the background, then updates H6ProfileActivity
 * with its outcome on the UI thread. runAction reads and writes the activity's fields directly
 * (userId, currentUser, randomUsers, randomPage) and keeps the action type and any error text in
 * task fields. handleResult branches on that type to show a message, set the activity's result
 * intent, mark local state or redraw views.
 */
package com.drarerix.app.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.drarerix.app.api.ApiService;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.widget.MessageUtils;

/**
 * Runs one action chosen by params[0]: 1 load by userId, 2 random users, 3 like, 4 unlike, 5
 * remove from blacklist, 6 report, 8 invite upload, 9 reload by currentUser.uid. Other values succeed
 * and only close the progress dialog.
 */
class ProfileActionTask extends AsyncTask<Integer, Integer, Boolean> {
	/**
	 * Written in the background step and read by handleResult afterwards; each task instance runs
	 * only once, so it describes that one run.
	 */
	private int taskType = 1;
	/**
	 * Exception message of a failed action; stays null when the action succeeds.
	 */
	private String errorMessage;
	final H6ProfileActivity activity;

	ProfileActionTask(H6ProfileActivity activity) {
		super();
		this.activity = activity;

	}

	protected Boolean runAction(Integer... params) {

		taskType = params[0];
		switch (taskType) {
		case 1:
			try {
				// Replaces currentUser off the main thread; views are only updated later in
				// handleResult.
				activity.currentUser = UserService.getProfile(activity.userId);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 2:
			// The old list is emptied first, then replaced by the call's result for the current
			// randomPage.
			activity.randomUsers.clear();
			try {
				activity.randomUsers = UserService.randomUser(
						activity.randomPage, 3);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 3:
			try {
				UserService.like(activity.userId);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 4:
			try {
				ApiService.unlikeUser(activity.userId);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 5:
			try {
				// Uses currentUser.uid rather than userId, so a profile must already be loaded.
				UserService.delblack(activity.currentUser.uid);

			} catch (Exception e) {
				errorMessage = e.getMessage();

				return false;
			}
			break;
		case 6:
			try {
				UserService.reportuser(activity.userId, "1");
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 9:
			try {
				// Reloads by the loaded profile's uid, so type 9 needs currentUser to be set
				// already.
				activity.currentUser = UserService.getProfile(activity.currentUser.uid);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 8:
			try {
				UserService.inviteUploadPhoto(activity.userId);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		default:
			break;
		}

		return true;
	}

	protected void handleResult(Boolean result) {
		// The base onPostExecute does nothing; the branches below do the work.
		super.onPostExecute(result);
		if (taskType == 2) {
			// A failed fetch and an empty result both take the else branch, which re-enables the
			// button.
			if (result && activity.randomUsers.size() > 0) {
				activity.randomIndex = 0;
				// On the first page no click is simulated; from page 2 on the button is re-enabled
				// and clicked programmatically. Example: randomPage 1 loads and becomes 2; the
				// next successful load triggers the click.
				if (activity.randomPage > 1) {
					activity.randomUserButton.setClickable(true);
					activity.randomUserButton.performClick();
				}
				activity.randomPage++;
			} else {
				activity.randomUserButton.setClickable(true);
				MessageUtils.makeText(errorMessage);
			}
		} else if (taskType == 1) {
			if (result) {
				// setPhotos gets the profile even when null; showUserProfile only gets a
				// non-null one.
				activity.setPhotos(activity.currentUser);

				if (activity.currentUser != null)
					activity.showUserProfile(activity.currentUser);// 设置用户
			} else {
				MessageUtils.makeText(errorMessage);
			}
		} else if (taskType == 3) {
			if (result) {
				// Reuses one result intent, so extras set earlier survive a later setResult.
				if (activity.resultIntent == null)
					activity.resultIntent = new Intent();
				// The result extra uses "1" for follow and "2" for unfollow, while
				// currentUser.like uses "1" and "0".
				activity.resultIntent.putExtra("like", "1");
				activity.resultIntent.putExtra("uid", activity.userId);
				activity.setResult(Activity.RESULT_OK, activity.resultIntent);

				MessageUtils.makeText("关注TA成功");
				// Local like state is updated to match, so a profile must be loaded before a
				// follow.
				activity.currentUser.like = "1";
				Bundle data = new Bundle();
				// Event type 113 announces the follow to EventDispatcher listeners; 114 below does
				// the same for unfollow.
				data.putInt("type", 113);
				EventDispatcher.getInstance().notifyEvent(data);
			} else {
				MessageUtils.makeText(errorMessage);
			}
		} else if (taskType == 4) {
			if (result) {
				if (activity.resultIntent == null)
					activity.resultIntent = new Intent();
				activity.resultIntent.putExtra("like", "2");
				activity.resultIntent.putExtra("uid", activity.userId);
				activity.setResult(Activity.RESULT_OK, activity.resultIntent);

				MessageUtils.makeText("取消关注TA成功");
				activity.currentUser.like = "0";
				Bundle data = new Bundle();
				data.putInt("type", 114);
				EventDispatcher.getInstance().notifyEvent(data);
			} else {
				MessageUtils.makeText(errorMessage);
			}
		} else if (taskType == 5) {
			if (result) {
				MessageUtils.makeText("移除黑名单成功");
				// Only the local flag is cleared; no view is redrawn in this branch.
				activity.currentUser.is_black_user = 0;

			} else {
				MessageUtils.makeText(errorMessage);
			}
		} else if (taskType == 6) {
			if (result) {
				MessageUtils.makeText("举报拉黑成功");

			} else {
				MessageUtils.makeText(errorMessage);
			}
		} else if (taskType == 9) {
			if (result) {
				// Only contact info and online status are redrawn after a type 9 reload; a failure
				// shows no message.
				activity.setContactInfo(activity.currentUser);
				activity.setOnlineStatus(activity.currentUser);
			}
		} else if (taskType == 8) {
			if (result) {
				MessageUtils.makeText("邀请成功");
				activity.currentUser.invite = true;
				// The preference key is "invite" plus userId, e.g. invite12345, written only after
				// a successful invite.
				MyApp._perferences().edit()
						.putBoolean("invite" + activity.userId, true).apply();

			} else {
				MessageUtils.makeText(errorMessage);
			}
		}

		// Runs for every type, success or not, so loadingDialog must exist before any task
		// starts.
		activity.loadingDialog.dismiss();
		activity.getToolbarLayout().showToolbar();
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runAction(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}
}
