/*
 * Redirects a click on its view to questionClassLayout.performClick(), which runs whatever
 * listener that row holds; QuestionReplayTask sets it to the fragment once the question list
 * loads.
 */
package com.drarerix.app.ui.setting;

import android.view.View;

/**
 * OnClickListener in {@link com.drarerix.app.ui.setting.QuetionReplayFragment}.
 * Upon click, it forwards the click to the question class layout.
 */
class QuestionReplayClickListener implements View.OnClickListener {

    final QuetionReplayFragment fragment;

    QuestionReplayClickListener(QuetionReplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.questionClassLayout.performClick();
    }
}
