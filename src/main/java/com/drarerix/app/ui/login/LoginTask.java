/*
 * Logs in with the phone number and password typed into LoginFragment, then fetches and stores the
 * user's profile. The activity's progress helper stays visible throughout. Success opens
 * MainActivity and finishes the host activity. An exception from either call shows a toast with
 * its message.
 */
package com.drarerix.app.ui.login;

import android.content.Intent;
import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.ui.main.MainActivity;
import com.drarerix.app.widget.MessageUtils;

/**
 * 包装为异步类
 */
class LoginTask extends AsyncTask<Void, Void, Boolean> {
    private String username;
    private String password;
    private String errorMsg = "";
    final LoginFragment fragment;

    LoginTask(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ((LoginActivity) fragment.getActivity()).activityHelper.show();
        // The text is read here on the main thread because runTask runs in the background, where
        // views must not be touched.
        username = fragment.phoneView.getText().toString();
        password = fragment.passwordView.getText().toString();
    }

    protected Boolean runTask(Void... params) {
        try {
            UserService.login(username, password);
            UserService.setUser(UserService.getProfile(UserService._uid()));
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.getMessage();
            // A login failure skips the profile fetch; either failure leaves the user on the login
            // screen with the helper dismissed.
            return false;
        }
        return true;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        ((LoginActivity) fragment.getActivity()).activityHelper.dismiss();
        if (result) {
            fragment.intent = new Intent(fragment.getActivity(), MainActivity.class);
            fragment.startActivity(fragment.intent);
            fragment.getActivity().finish();
        } else {
            MessageUtils.makeText(errorMsg);
        }
    }

}
