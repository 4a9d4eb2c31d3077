/*
 * Wraps android.util.Log so that a message is written only when the app is flagged debuggable and
 * the message is non-null; otherwise the call returns silently. Each log call re-reads the flag
 * through isDebugable, which asks the MyApp context for its ApplicationInfo. error and verbose
 * just forward to e and v.
 */
package com.drarerix.app.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.drarerix.app.base.MyApp;

public class DebugLog {

	public static void d(final String tag, final String message) {

		if (isDebugable() == false || (null == message)) {
			return;
		}

		Log.d(tag, message);
	}

	public static void e(final String tag, final String message) {

		if (isDebugable() == false || (null == message)) {
			return;
		}

		Log.e(tag, message);
	}

	public static void error(final String tag, final String message) {
		e(tag, message);
	}

	public static void i(final String tag, final String message) {

		if (isDebugable() == false || (null == message)) {
			return;
		}

		Log.i(tag, message);
	}

	/**
	 * Starts as true, so if reading the flags throws any exception, logging stays on.
	 */
	public static boolean isDebugable() {
		boolean debuggable = true;

		try {
			final ApplicationInfo info = MyApp.getAppContext().getApplicationInfo();

			debuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		}
		catch (final Exception ex) {
			;
		}

		return debuggable;
	}

	public static void v(final String tag, final String message) {
		if (isDebugable() == false || (null == message)) {
			return;
		}

		Log.v(tag, message);
	}

	public static void verbose(final String tag, final String message) {
		v(tag, message);
	}

}
