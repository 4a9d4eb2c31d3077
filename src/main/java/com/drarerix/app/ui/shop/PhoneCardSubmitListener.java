/*
 * Starts a PhoneCardOrderTask on the thread pool only when both card number and password are
 * non-empty, otherwise shows a prompt. The task is added to the activity's asyncTasks list.
 */
package com.drarerix.app.ui.shop;

import android.os.AsyncTask;
import android.view.View;

import com.drarerix.app.widget.MessageUtils;

class PhoneCardSubmitListener implements View.OnClickListener {
	final PhoneCardActivity activity;

	PhoneCardSubmitListener(PhoneCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cardIdInput.getText().toString().length() == 0 || activity.cardPwdInput.getText().toString().length() == 0) {
			MessageUtils.makeText("请填写卡密！");
		} else {
			PhoneCardOrderTask task = new PhoneCardOrderTask(activity);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			activity.asyncTasks.add(task);
		}
	}

}
