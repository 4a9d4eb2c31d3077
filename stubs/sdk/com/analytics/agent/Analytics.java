/*
 * Stand-in for the analytics SDK com.analytics.agent.Analytics that the shop and profile screens
 * call (onPause/onResume, onPageStart/onPageEnd, onEvent). It records nothing remote.
 */
package com.analytics.agent;

import android.content.Context;

public class Analytics {

	public static void onPause(Context context, String appKey) {
	}

	public static void onResume(Context context, String appKey) {
	}

	public static void onPageStart(Context context, String page, String appKey) {
	}

	public static void onPageEnd(Context context, String page, String appKey) {
	}

	public static void onEvent(Context context, String eventId, String label, String appKey) {
	}
}
