/*
 * Runnable that exits the app through MyApp.ExitApp, then resets ApiService.accessTokenErrorShown.
 */
package com.drarerix.app.api;

import com.drarerix.app.base.MyApp;

final class ExitTask implements Runnable {
	@Override
	public void run() {
		MyApp.ExitApp();
		ApiService.accessTokenErrorShown = false;
	}
}
