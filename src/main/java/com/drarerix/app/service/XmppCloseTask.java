/*
 * A delayed task closes the chat connection unless the app came back before it ran.
 */
package com.drarerix.app.service;

import com.drarerix.app.util.XmppConnectionManager;

/**
 * 延时关闭：只在程序仍在后台时关闭。
 */
final class XmppCloseTask implements Runnable {

	@Override
	public void run() {
		// Returning to the foreground sets suspended to false, which turns this run into a no-op.
		if (XmppConnectionManager.suspended) {
			XmppConnectionManager.closeConnection();
		}
	}
}
