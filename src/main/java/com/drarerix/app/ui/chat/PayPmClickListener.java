/*
 * Starts the private-message payment on click.
 */
package com.drarerix.app.ui.chat;

import android.os.AsyncTask;
import android.view.View;

class PayPmClickListener implements View.OnClickListener {
    final ChatActivity activity;

    PayPmClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Action 2 runs the payment in the background on the shared thread pool.
        new SendMessageTask(activity).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, 2);
    }
}
