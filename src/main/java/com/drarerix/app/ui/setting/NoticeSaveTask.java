/*
 * Sends the activity's user object to the server in the background through UserService.setnotice,
 * after the Dis* listeners have written their switch values into it, and toasts the outcome. Work
 * happens only for step 4; for other steps doInBackground returns true and onPostExecute shows
 * nothing. The default error text comes from the failure string resource, read when the task is
 * constructed.
 */
package com.drarerix.app.ui.setting;

import android.os.AsyncTask;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.widget.MessageUtils;

/**
 * This AsyncTask is used to save the notice settings of the activity's
 * user instance.
 */
class NoticeSaveTask extends AsyncTask<Integer, Integer, Boolean> {

    /**
     * The owning activity, whose user instance is saved.
     */
    final NoticeActivity activity;

    /**
     * Variable to store the current task identifier.
     */
    int step = 1;

    /**
     * String holding the error message.
     */
    String errorMessage = MyApp.getAppContext().getString(R.string.failure);

    NoticeSaveTask(NoticeActivity activity) {
        this.activity = activity;
    }

    protected Boolean saveNotice(Integer... params) {
        step = params[0];
        switch (step) {
            case 4:
                try {
                    UserService.setnotice(activity.user);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
        }
        return true;
    }

    protected void showSaveResult(Boolean result) {
        super.onPostExecute(result);
        switch (step) {
            case 4:
                if (!result) {
                    MessageUtils.makeText(errorMessage);
                } else {
                    // The fixed success toast shows only when setnotice returned without throwing.
                    MessageUtils.makeText("修改成功");
                }

        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return saveNotice(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showSaveResult(result);
    }
}
