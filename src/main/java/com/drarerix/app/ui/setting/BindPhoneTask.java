/*
 * Runs one of four phone-account requests off the UI thread, chosen by the integer passed to
 * execute, and then drives the follow-up on the UI thread. The requests read phoneNumber and
 * authCode from the owning bindphoneFragment. The action and errorMessage fields carry the chosen
 * case and the failure text from doInBackground to onPostExecute. On success the follow-up either
 * starts the fragment's resend countdown, swaps in the password-setting page, or opens
 * MainActivity.
 */
package com.drarerix.app.ui.setting;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.ui.login.LoginActivity;
import com.drarerix.app.ui.main.MainActivity;
import com.drarerix.app.widget.MessageUtils;

class BindPhoneTask extends AsyncTask<Integer, Void, Boolean> {
	final bindphoneFragment fragment;
	/**
	 * Overwritten by runAction before handleResult reads it, because onPostExecute receives only
	 * the Boolean.
	 */
	int action = 1;
	/**
	 * Replaced by the caught exception's message on every failure path before a failure toast
	 * shows it.
	 */
	String errorMessage = "网络异常";

	BindPhoneTask(bindphoneFragment bindphoneFragment) {
		fragment = bindphoneFragment;
	}

	// 1: send bind code, 2: bind phone, 3: send reset code, 4: log in with phone and code
	protected Boolean runAction(Integer[] params) {
		this.action = params[0];
		switch (this.action) {
		case 1:
			try {
				// Passing "0" with an empty code asks for a bind code. Case 2 passes "1" with the
				// entered code to confirm the binding.
				UserService.bindmobile(fragment.phoneNumber, "0", "");
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 2:
			try {
			    UserService.bindmobile(fragment.phoneNumber, "1", fragment.authCode);
			} catch (Exception e) {
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 3:
			try {
			    // Cases 3 and 4 catch only ToastException.
			    UserService.resetpwd(fragment.phoneNumber);
			} catch (ToastException e) {
				e.printStackTrace();
				errorMessage = e.getMessage();
				return false;
			}
			break;
		case 4:
			try {
				UserService.login(fragment.phoneNumber, fragment.authCode);
				// Runs only if login returned without throwing. If either call throws, the stored
				// user is left unchanged and the task reports failure.
				UserService.setUser(UserService.getProfile(UserService._uid()));
			} catch (ToastException e) {
				e.printStackTrace();
				errorMessage = e.getMessage();
				return false;
			}
			break;
		default:
			break;
		}
		// The default case also lands here, so an unknown action counts as success but
		// handleResult does nothing for it.
		return true;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void handleResult(Boolean success) {
		switch (this.action) {
		case 1:
			if (success) {
				MessageUtils.makeText("发送验证码成功");
				// Starting the timer makes CodeCountDownTimer lock the get-code button until it
				// finishes.
				fragment.countDownTimer.start();
			} else
				MessageUtils.makeText(this.errorMessage);
			break;
		case 2:
			if (success) {
				MessageUtils.makeText("绑定成功");
				// Updating the cached user lets the settings screen see the bound phone without
				// reloading the profile.
				UserService._user().phone = fragment.phoneNumber;
				Fragment passwordSetting = Fragment.instantiate(
				fragment.getActivity(), UserPasswordsettingFragment.class
							.getName());
				// The bind page's entry is popped before the password page is pushed under the
				// name "UserSetting", so pressing back from the password page skips the bind form.
				fragment.getActivity().getSupportFragmentManager().popBackStack();
				fragment.getActivity()
						.getSupportFragmentManager().beginTransaction()
						.replace(R.id.fragment, passwordSetting)
						.addToBackStack("UserSetting").commit();
			} else {
				MessageUtils.makeText(this.errorMessage);
			}
			break;
		case 3:
			if (success) {
				MessageUtils.makeText("验证码已经发送到你的手机上");
				fragment.countDownTimer.start();
				// The cast assumes a LoginActivity host, which is where the recover-password flow
				// (settingPage 2) that issues action 3 runs.
				if (!fragment.getActivity().isFinishing())
					((LoginActivity) fragment.getActivity()).closeInputMethod();
			} else {
				MessageUtils.makeText(this.errorMessage);
			}
			break;
		case 4:
			if (success) {
				fragment.intent = new Intent(fragment.getActivity(), MainActivity.class);
				// The activity is finished after the start, so back from MainActivity does not
				// return to this login form.
				fragment.intent.putExtra("JUMP_TO_RESET_PSW", 1);
				fragment.startActivity(fragment.intent);
				fragment.getActivity().finish();
			}else {
				MessageUtils.makeText(this.errorMessage);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runAction(params);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onPostExecute(Boolean success) {
		handleResult(success);
	}
}
