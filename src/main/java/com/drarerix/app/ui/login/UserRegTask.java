/*
 * Registers the user in the background with the two strings given to execute. On success it calls
 * com.a.b.j.onEvent and replaces the container with the first profile step. On a ToastException it
 * toasts that exception's message. A loading dialog stays up while the request runs.
 */
package com.drarerix.app.ui.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.ToastException;

class UserRegTask extends AsyncTask<String, Void, Boolean> {

	String errorMessage = "返回失败";
	
	final UserRegFragment fragment;
	
	UserRegTask(UserRegFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show("正在注册中");
	}

	/**
	 * GenderClickListener supplies these in order: gender, then age label.
	 */
	protected Boolean register(String... params) {
		 try {
			UserService.registration(params[0],params[1]);
		} catch (ToastException e) {
			// Only ToastException is caught here, and its message replaces the default text.
			errorMessage = e.getMessage();
			return false;
		}
		return true;
	}
	
	protected void showResult(Boolean ok){
		super.onPostExecute(ok);
		if (fragment.loadingDialog!=null) {
			fragment.loadingDialog.dismiss();
		}
		if (ok) {
			com.a.b.j.onEvent(fragment.getActivity(), "regist_success", "pass", "ANALYTICS_APP_ID");
			fragment.getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.fragment, new UserWriteinformationFragmentSteepOne()).commit();
			
		}else {
			Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return register(params);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		showResult(ok);
	}

}
