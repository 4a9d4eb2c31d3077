/*
 * A background task refreshes the new-visitor count once the chat connection is authenticated and
 * not pending close. It stores the count in BackgroundService.state and then posts an empty event
 * to the main thread through EventDispatcher.
 */
package com.drarerix.app.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.drarerix.app.api.UserService;
import com.drarerix.app.util.EventDispatcher;

/**
 * 聊天连接登录成功（用户已登录）后取新的提示数（seeme：新的看过我的人数），再在主线程发出事件（默认 112），让我的页重画提示。
 */
final class HintTask implements Runnable {

	@Override
	public void run() {
		if (!BackgroundService.xmppConntectionState()) {
			return;
		}
		// Only the third part of the hint result is kept. This call runs on the executor thread.
		BackgroundService.state.newCount = UserService.getAlertHint().third;
		// The event is dispatched on the main looper, so listeners run on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				EventDispatcher.getInstance().notifyEvent(new Bundle());
			}
		});
	}
}
