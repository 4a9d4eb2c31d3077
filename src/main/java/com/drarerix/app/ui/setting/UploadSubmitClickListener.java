/*
 * On click, starts an IdCardUploadTask of type 2 on the thread-pool executor. The started task is
 * stored in the activity's asyncTasks list.
 */
package com.drarerix.app.ui.setting;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

class UploadSubmitClickListener implements OnClickListener {
    final LeveluploadActivity activity;

    UploadSubmitClickListener(LeveluploadActivity leveluploadActivity) {
        activity = leveluploadActivity;
    }

	@Override
	public void onClick(View v) {
    activity.asyncTasks.add(new IdCardUploadTask(activity)
    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2));
		
	}

}
