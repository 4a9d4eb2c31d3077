/*
 * A task that runs XmppConnectionManager.connect on BackgroundService's single background thread.
 */
package com.drarerix.app.service;

import com.drarerix.app.util.XmppConnectionManager;

final class XmppConnectTask implements Runnable {

	@Override
	public void run() {
		XmppConnectionManager.connect();
	}
}
