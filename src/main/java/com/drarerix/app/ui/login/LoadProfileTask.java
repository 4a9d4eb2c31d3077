/*
 * Fetches the current user's profile in the background and stores it with UserService.setUser. On
 * success it opens MainActivity and finishes the answer-question activity. Otherwise it shows a
 * toast with the error. Any exception counts as failure, not only service errors.
 */
package com.drarerix.app.ui.login;

import android.content.Intent;
import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.ui.main.MainActivity;
import com.drarerix.app.widget.MessageUtils;

class LoadProfileTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Stays empty unless loadProfile catches an exception, and it is read only after a false
     * result.
     */
    private String errorMsg = "";
    final AnswerQuetionActivity activity;

    LoadProfileTask(AnswerQuetionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean loadProfile(Void... params) {
        try {
            UserService.setUser(UserService.getProfile(UserService._uid()));
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.getMessage();
            return false;
        }
        return true;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        return loadProfile(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            MessageUtils.makeText(errorMsg);
        }
    }

}
