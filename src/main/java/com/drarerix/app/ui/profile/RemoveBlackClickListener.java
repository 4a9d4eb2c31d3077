/*
 * Confirms blacklist removal from LookFragment's dialog by starting a LookLoadTask of type 5 on
 * the thread pool.
 */
package com.drarerix.app.ui.profile;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

class RemoveBlackClickListener implements OnClickListener {
	final LookFragment fragment;

	RemoveBlackClickListener(LookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new LookLoadTask(fragment).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, 5);

	}
}
