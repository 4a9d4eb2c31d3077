/*
 * Sends a greeting to one user off the main thread. Only type 1 makes a call; other types succeed
 * without one, and a failure keeps the exception message in errorMessage.
 */
package com.drarerix.app.ui.profile;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.UserProfile;

class SayHelloTask extends AsyncTask<Integer, Integer, Boolean> {
	private int taskType = 1;
	final H6ProfileActivity activity;
	private UserProfile user;
	String errorMessage = "";

	public SayHelloTask(H6ProfileActivity activity, UserProfile user) {
		super();
		this.activity = activity;
		this.user = user;
	}

	protected Boolean runSayHello(Integer... params) {
		taskType = params[0];
		switch (taskType) {
		case 1:
			try {

				UserService.sayHello(user.uid);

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

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runSayHello(params);
	}
}
