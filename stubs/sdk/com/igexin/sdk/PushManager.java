/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). The app only stops the push
 * service (MyApp) and never starts it, so there is no service to stop: nothing remote.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing here, whereas Getui's PushManager stops its push service.
	 */
	public void stopService(Context context) {
	}
}
