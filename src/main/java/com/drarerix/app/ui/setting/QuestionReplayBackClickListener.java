/*
 * Back handler for QuetionReplayActivity that always calls closeInputMethod before finish on the
 * same activity, so leaving the screen never skips that step.
 */
package com.drarerix.app.ui.setting;

import android.view.View;

/**
 * OnClickListener for back in {@link QuetionReplayActivity}.
 * Closes the input method and finishes the activity.
 *
 */
class QuestionReplayBackClickListener implements View.OnClickListener {

    /**
     * The activity to be finished, after closing the input method.
     */
    final QuetionReplayActivity activity;

    QuestionReplayBackClickListener(QuetionReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeInputMethod();
        activity.finish();
    }
}
