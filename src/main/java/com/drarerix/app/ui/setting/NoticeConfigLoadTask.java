/*
 * Fetches the notice configuration in the background and, on success, has NoticeActivity load its
 * settings on the UI thread; on failure it toasts the error text. Only step 1 does any work. For
 * any other step, doInBackground returns true and onPostExecute does nothing, because both
 * switches key on the same step field.
 */
package com.drarerix.app.ui.setting;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.widget.MessageUtils;

/**
 * This AsyncTask is used to load the notice config and then let the
 * notice activity load its settings.
 */
class NoticeConfigLoadTask extends AsyncTask<Integer, Integer, Boolean> {

    /**
     * The owning activity, notified once the notice config is loaded.
     */
    final NoticeActivity activity;

    /**
     * Variable to store the current task identifier.
     */
    private int step = 1;

    /**
     * String holding the error message.
     */
    private String errorMessage = "操作失败";

    NoticeConfigLoadTask(NoticeActivity activity) {
        this.activity = activity;
    }

    protected Boolean loadNoticeConfig(Integer... params) {
        step = params[0];
        switch (step) {
            case 1:
                try {
                    // The return value is not kept here; only a ToastException marks failure, and
                    // its message replaces the default error text.
                    UserService.getNoticeConfig();
                } catch (ToastException e) {
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
        }
        return true;
    }

    protected void showConfigLoadResult(Boolean result) {
        super.onPostExecute(result);
        switch (step) {
            case 1:
                if (result) {
                    // Runs only after the config call has returned without throwing.
                    activity.loadSettings();
                } else {
                    MessageUtils.makeText(errorMessage);
                }

        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return loadNoticeConfig(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showConfigLoadResult(result);
    }
}
