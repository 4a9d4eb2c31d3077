/*
 * Reloads the current user's profile on a worker thread and stores it through UserService.setUser.
 */
package com.drarerix.app.ui.shop;

import android.os.AsyncTask;
import android.os.Bundle;

import com.drarerix.app.api.UserService;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.widget.MessageUtils;

class RefreshProfileTask2 extends AsyncTask<Void, Void, Boolean> {
	final PhoneCardActivity activity;
	

	private String errorMessage = "";

	RefreshProfileTask2(PhoneCardActivity activity) {
		super();
		this.activity = activity;
	}

	protected Boolean refreshProfile(Void... params) {
		try {
			UserService.setUser(UserService.getProfile(UserService._uid()));
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.getMessage();
			return false;
		}

		return true;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return refreshProfile(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {

		onRefreshResult(result);
	}

	/**
	 * Runs on the main thread. On success it passes a Bundle with type 2342 to EventDispatcher's
	 * notifyEvent; on failure it shows the exception message in a toast.
	 */
	protected void onRefreshResult(Boolean success) {
		super.onPostExecute(success);
		if (!success) {
			MessageUtils.makeText(errorMessage);
		} else {

			Bundle b = new Bundle();
			b.putInt("type", 2342);
			EventDispatcher.getInstance().notifyEvent(b);
		
		}
	}
}
