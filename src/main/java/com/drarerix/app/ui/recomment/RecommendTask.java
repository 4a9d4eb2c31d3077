/*
 * Runs one recommendation request off the UI thread: type 1 greets targetUser, and type 2 reloads
 * the fragment's recommendations. The loading dialog opens in onPreExecute and closes in
 * handleResult whatever the outcome, and on success both types end in showNextPair. taskType is
 * written in the background step and read later on the UI thread, which AsyncTask orders after
 * doInBackground.
 */
package com.drarerix.app.ui.recomment;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.widget.MessageUtils;

class RecommendTask extends AsyncTask<Integer, Void, Boolean> {

    final RecommendFragment fragment;
    private String errorMessage;
    private int taskType = 1;
    private UserProfile targetUser;


    protected Boolean runRequest(Integer... params) {
        taskType = params[0];
        switch (taskType) {
            case 1:
                try {
                    // Only ToastException is caught here; its message is shown on failure.
                    UserService.sayHello(targetUser.uid);
                } catch (ToastException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 2:
                // Cleared before the call, so a failed load leaves the fragment with an empty
                // list.
                fragment.recommendations.clear();
                try {
                    fragment.recommendations = UserService.RecommendUser();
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

        switch (taskType) {
            case 1:
                if (result)
                    fragment.showNextPair();
                else
                    MessageUtils.makeText(errorMessage);
                break;
            case 2:
                // An empty list also shows errorMessage, and page moves only after a pair is
                // shown.
                if (result && fragment.recommendations.size() > 0) {
                    fragment.showNextPair();
                    fragment.page++;
                } else
                    MessageUtils.makeText(errorMessage);
                break;
            default:
                break;
        }
        // Dismissed for every type, after the result is handled.
        fragment.progressDialog.dismiss();

    }


    public RecommendTask(RecommendFragment fragment, UserProfile targetUser) {
        this.fragment = fragment;
        this.targetUser = targetUser;

    }

    /**
     * Constructor for type 2; targetUser stays null, so an instance built this way must not run as
     * type 1.
     */
    public RecommendTask(RecommendFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show("加载数据中。。。");
    }
}
