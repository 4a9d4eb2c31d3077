/*
 * Reloads the current user's profile after a payment succeeds, behind PayActivity's loading
 * dialog. onPreExecute shows the dialog, and the background step replaces the cached user with
 * UserService.getProfile for the current uid. handleResult then dismisses the dialog. On success
 * it shows the fragment's success dialog and posts an event bundle with type 2342; on failure it
 * toasts the caught exception's message.
 */
package com.drarerix.app.ui.shop;

import android.os.AsyncTask;
import android.os.Bundle;

import com.drarerix.app.api.UserService;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageUtils;

class RefreshProfileTask extends AsyncTask<Void, Integer, Boolean> {

	final PayFragment fragment;
	LoadingDialog loadingDialog;
	private String errorMessage = "";

	RefreshProfileTask(PayFragment payFragment) {
		fragment = payFragment;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchProfile(params);
	}

	protected Boolean fetchProfile(Void... params) {
		try {
			UserService.setUser(UserService.getProfile(UserService._uid()));
		} catch (Exception e) {
			errorMessage = e.getMessage();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		loadingDialog.dismiss();
		if (result) {
			fragment.showPaySuccess();
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2342);
			EventDispatcher.getInstance().notifyEvent(bundle);
		} else {
			MessageUtils.makeText(errorMessage);
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The fragment's activity is cast to PayActivity, so this task only works inside
		// PayActivity. The dialog assigned here is the one handleResult dismisses.
		loadingDialog = ((PayActivity) fragment.getActivity()).activityHelper;
		loadingDialog.show("支付成功，正在更新您的信息");
	}
}
