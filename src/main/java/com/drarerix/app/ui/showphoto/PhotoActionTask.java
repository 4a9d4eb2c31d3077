/*
 * Runs one of three photo operations for a PhotoFragment off the main thread, chosen by the first
 * parameter: 1 sets the photo as avatar, 2 deletes it, 3 reloads the current user's profile. The
 * background step stores the code in a field, and the post step reads it again to pick the
 * follow-up. A successful avatar change chains a new task with code 3, so "设置成功" shows and the
 * activity closes only after the profile reload. A failed call shows the exception's message.
 */
package com.drarerix.app.ui.showphoto;

import android.os.AsyncTask;
import android.os.Bundle;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.widget.MessageUtils;

class PhotoActionTask extends AsyncTask<Integer, Integer, Boolean> {
	final PhotoFragment fragment;
	/**
	 * Overwritten from params[0] at the start of runTask; the default 1 holds only until then.
	 */
	int operation = 1;
	/**
	 * Default failure text, replaced by the message of any exception a service call throws.
	 */
	String errorMessage = "操作失败";

	PhotoActionTask(PhotoFragment photoFragment) {
		super();
		this.fragment = photoFragment;
	}

	protected Boolean runTask(Integer... params) {
		// params must hold at least one value. A code other than 1, 2 or 3 returns true, and the
		// post step then does nothing.
		operation = params[0];
		switch (operation) {
		case 1:
			try {
				UserService.setavatar(fragment.photoId);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 2:
			try {
				UserService.delphoto(fragment.photoId);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 3:
			try {
				UserProfile resultUser = UserService.getProfile(UserService._user().uid);
				// A null profile leaves the stored user as it was and still counts as success.
				if (resultUser != null) {
					UserService.setUser(resultUser);
				}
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
		super.onPostExecute(result);
		switch (operation) {
		case 1:
			// After a successful avatar change no message is shown yet; the chained task with code
			// 3 reports the outcome.
			if (result) {
				// 重新 加载用户信息
				new PhotoActionTask(fragment).execute(3);
				return;
			}
			MessageUtils.makeText(errorMessage);
			break;
		case 2:
			if (result) {
				MessageUtils.makeText("删除成功");
				// Event type 116 carries the deleted photo's id to EventDispatcher listeners
				// before the activity closes.
				Bundle bundle = new Bundle();
				bundle.putString("mPhotoId", fragment.photoId);
				bundle.putInt("type", 116);
				EventDispatcher.getInstance().notifyEvent(bundle);
				fragment.getActivity().finish();
				return;
			}
			MessageUtils.makeText(errorMessage);
			break;
		case 3:
			if (result) {
				MessageUtils.makeText("设置成功");
				fragment.getActivity().finish();
				// 通知 头像
				Bundle bundle = new Bundle();
				bundle.putInt("type", 117);
				EventDispatcher.getInstance().notifyEvent(bundle);
				return;
			}
			MessageUtils.makeText(errorMessage);
			break;
		default:
			break;
		}
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runTask(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}
}
