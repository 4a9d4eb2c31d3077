/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the activities call it
 * in onPause/onResume, the main tabs in onPageStart/onPageEnd. It records nothing remote.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
