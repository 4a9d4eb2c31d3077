/*
 * Runs the question screen's server calls in the background, selected by the first execute
 * argument: 1 loads the question list, 2 commits the chosen or custom question, and 3 loads the
 * stored custom question. The loading dialog is shown in onPreExecute and dismissed after every
 * result, success or failure. doInBackground writes its results into the task or straight into
 * fragment fields. onPostExecute reads the same taskType to apply those results on the UI thread.
 */
package com.drarerix.app.ui.setting;

import android.content.Intent;
import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.ui.login.AnswerQuetionActivity;
import com.drarerix.app.widget.MessageUtils;

/**
 * Task types: 1 loads the question list, 2 commits the question,
 * 3 loads the custom question.
 */
class QuestionReplayTask extends AsyncTask<Integer, Integer, Boolean> {

    final QuetionReplayFragment fragment;

    /**
     * Error message shown when a request fails.
     */
    String errorMessage = "";


    private String result;

    private int taskType = 1;

    QuestionReplayTask(QuetionReplayFragment fragment) {
        this.fragment = fragment;
    }


    protected Boolean runQuestionTask(Integer... params) {
        taskType = params[0];
        switch (taskType) {
            case 1:
                try {
                    result = UserService.getQuestionlist();
                } catch (ToastException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 2:
                try {
                    // With no question picked from the list, null is sent as the id alongside the
                    // custom question text.
                    if (fragment.selectedQuestion == null) {
                        result = UserService.commitquetion(fragment.customQuestion, null);
                    } else {
                        result = UserService.commitquetion(fragment.customQuestion, fragment.selectedQuestion.getId());
                    }

                } catch (ToastException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    return false;
                }
                break;
            case 3:
                try {
                    // Stored directly on the fragment from the background thread; onPostExecute
                    // checks it for null before filling the text field.
                    fragment.currentQuestion = UserService.getQuerycustomquestion();
                } catch (ToastException e) {
                    e.printStackTrace();
                    return false;
                }
                break;

        }
        return true;
    }

    protected void onQuestionTaskResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            switch (taskType) {
                case 1:
                    // A null reply still counts as success, but with nothing to show: the row
                    // listeners stay unset and no item is chosen.
                    if (this.result != null) {
                        fragment.questionMap = fragment.parseQuestionMap(this.result);
                        fragment.questionClassLayout.setOnClickListener(fragment);
                        fragment.questionContentLayout.setOnClickListener(fragment);
                        String[] question = fragment.getKeys(fragment.questionMap);
                        // Picks the first key of the parsed map as the initial item and passes
                        // Gender's code as the string "1"; question[0] requires the map to hold at
                        // least one key.
                        fragment.getItem(ProfileType.Gender.value + "", question[0], "");
                    }
                    break;
                case 2:
                    // When initDone is set, the screen just closes; otherwise
                    // AnswerQuetionActivity is opened first and then the screen closes.
                    if (fragment.initDone) {
                        fragment.getActivity().finish();
                    } else {
                        fragment.startActivity(new Intent(fragment.getActivity(), AnswerQuetionActivity.class));
                        fragment.getActivity().finish();
                    }
                    break;
                case 3:
                    if (fragment.currentQuestion != null) {
                        fragment.initEditText();
                    }
                    break;
            }
        } else {
            MessageUtils.makeText(errorMessage);
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return runQuestionTask(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onQuestionTaskResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingDialog.show("加载中。。。");
    }
}
