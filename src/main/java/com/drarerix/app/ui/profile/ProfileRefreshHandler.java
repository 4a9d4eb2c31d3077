/*
 * Handles message 2342 on the looper of the thread that built it by starting ProfileActionTask
 * type 9, which reloads the profile and redraws contact and online views; other messages are
 * ignored.
 */
package com.drarerix.app.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.drarerix.app.util.DebugLog;

class ProfileRefreshHandler extends Handler {
	final H6ProfileActivity activity;

	ProfileRefreshHandler(H6ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 2342) {
			DebugLog.error("NNNNNN", "进入了H6页面的更新qq和联系方式");
			new ProfileActionTask(activity)
					.execute(9);
		}
	}

}
