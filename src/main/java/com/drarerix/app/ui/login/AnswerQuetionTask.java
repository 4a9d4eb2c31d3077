/*
 * Runs one of three question service calls in the background and then reacts on the main thread,
 * chosen by the first integer given to execute. 1 loads the registration questions into the
 * activity's answerList and, if any arrived, calls initViewPage. 2 submits selectedAnswers and
 * shows a toast on failure. 3 sends specialAnswers. type, success and errorMsg carry state from
 * the background half to handleResult, and an AsyncTask can run only once, so each instance serves
 * one execute.
 */
package com.drarerix.app.ui.login;

import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.widget.MessageUtils;

class AnswerQuetionTask extends AsyncTask<Integer, Void, Boolean> {
    final AnswerQuetionActivity activity;
    int type = 0;
    boolean success = false;
    String response = null;
    /**
     * Toast text for a failed submit; the submit branch replaces it with the caught exception's
     * message.
     */
    String errorMsg = "网络异常";

    AnswerQuetionTask(AnswerQuetionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean runTask(Integer... params) {
        type = params[0];
        // type is stored so handleResult branches the same way later; any other value does nothing
        // and returns false.
        switch (type) {
            case 1:
                try {
                    activity.answerList = UserService.getQuetionforReg();
                    // An empty download counts as failure, so handleResult never calls
                    // initViewPage with zero questions.
                    if (activity.answerList.size() > 0) {
                        success = true;
                    }
                } catch (ToastException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    response = UserService.CommitAnswersRegist(activity.selectedAnswers);
                    success = true;
                } catch (ToastException e) {
                    e.printStackTrace();
                    errorMsg = e.getMessage();
                }
                break;
            case 3:
                try {
                    UserService.updateTagAndintro(activity.specialAnswers);
                    success = true;
                } catch (ToastException e) {
                    e.printStackTrace();
                }
                break;
        }
        return success;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        switch (type) {
            case 1:
                if (result) {
                    activity.initViewPage(activity.answerList);
                }
                break;
            case 2:
                if (!result) {
                    MessageUtils.makeText(errorMsg);
                }
                break;
            case 3:
                if (result) {
                }
                break;
        }
    }

}
