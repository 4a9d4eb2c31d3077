/*
 * Stand-in for the outside statistics SDK that the app calls under its obfuscated name com.a.b.j
 * (MyApp.onCreate, the activities' onPause/onResume, onEvent). It records nothing remote: with
 * debug on, each call only goes to the log. getCuid makes the device id once and keeps it.
 */
package com.a.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class j {
	private static final String TAG = "StatSDK";
	private static final String PREFS = "com.a.b.j";
	private static final String KEY_CUID = "cuid";

	private static boolean debugOn;
	private static String channel;
	private static String versionName;

	public static void setAppChannel(Context context, String appChannel, boolean saveChannel, String appKey) {
		channel = appChannel;
		log(appKey, "channel " + appChannel + " save " + saveChannel);
	}

	public static void setDebugOn(boolean on, String appKey) {
		debugOn = on;
		log(appKey, "debug on");
	}

	public static void setAppVersionName(String name, String appKey) {
		versionName = name;
		log(appKey, "version " + name);
	}

	/**
	 * 设备的唯一标识：第一次调用时在本机生成，保存在自己的 SharedPreferences 里，以后一直相同。
	 */
	public static synchronized String getCuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String cuid = prefs.getString(KEY_CUID, null);
		if (cuid == null) {
			cuid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_CUID, cuid).commit();
		}
		return cuid;
	}

	public static void onPause(Context context, String appKey) {
		log(appKey, "pause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context, String appKey) {
		log(appKey, "resume " + context.getClass().getSimpleName());
	}

	// Called from worker threads too (PayOrderTask), so it touches nothing but the log.
	public static void onEvent(Context context, String eventId, String label, String appKey) {
		log(appKey, "event " + eventId + " " + label);
	}

	private static void log(String appKey, String message) {
		if (debugOn) {
			Log.d(TAG, appKey + " [" + channel + " " + versionName + "] " + message);
		}
	}
}
