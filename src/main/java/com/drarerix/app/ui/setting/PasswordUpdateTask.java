/*
 * Submits a new password in the background and handles the reply on the UI thread, wrapped in the
 * fragment's loading dialog. onPreExecute shows the dialog and doInBackground calls
 * UserService.updatepwd with the stored password. onPostExecute then dismisses the dialog; on a
 * "success" reply it saves the password to the app preferences and closes the screen. Only step 1
 * does any work.
 */
package com.drarerix.app.ui.setting;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.widget.MessageUtils;

class PasswordUpdateTask extends AsyncTask<Integer, Integer, Boolean> {

    /**
     * The fragment that started the password update.
     */
    final UserPasswordsettingFragment fragment;

    /**
     * Integer flag for the step in the task, the AsyncTask is on.
     */
    int step = 1;

    /**
     * Response of the password update request.
     */
    String result = "";

    /**
     * String to store the error message of a failed request.
     */
    String errorMessage = MyApp.getAppContext().getString(R.string.failure);

    /**
     * The new password to be set.
     */
    String password;

    public PasswordUpdateTask(UserPasswordsettingFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    protected Boolean updatePassword(Integer... params) {
        step = params[0];
        switch (step) {
            case 1:
                try {
                    // The raw reply string is kept for onPostExecute; an exception's message
                    // replaces the default failure text.
                    result = UserService.updatepwd(password);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
        }
        return true;
    }

    protected void onPasswordUpdated(Boolean result) {
        super.onPostExecute(result);
        switch (step) {
            case 1:
                fragment.loadingDialog.dismiss();
                if (result) {
                    // Returning without an exception is not enough: only the exact reply "success"
                    // saves the password and closes the screen, and any other reply just leaves
                    // the dialog dismissed.
                    if ("success".equals(this.result)) {
                        MessageUtils.makeText("密码修改成功");
                        // The new password is stored under the "password" key with apply(), which
                        // writes asynchronously, before the screen is closed.
                        SharedPreferences.Editor editor = MyApp._perferences().edit();
                        editor.putString("password", password);
                        editor.apply();
                        // A screen closed or recreated while the request ran has no activity left.
                        if (this.fragment.getActivity() != null) {
                            ((BaseActivity) this.fragment.getActivity()).closeInputMethod();
                            this.fragment.getActivity().finish();
                        }
                    }
                } else {
                    MessageUtils.makeText(errorMessage);
                }
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return updatePassword(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPasswordUpdated(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingDialog.show("正在提交中。。。");
    }
}
