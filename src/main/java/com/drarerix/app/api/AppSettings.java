/*
 * App-wide static settings. The ringtone flag lives in shared preferences, while the version name,
 * channel and device id are read once, cached, and replaced by fixed fallbacks when the lookup
 * throws. A null result is not a fallback, so it is looked up again on the next call. The
 * location, the XMPP password and the database version are public mutable fields; the database
 * version is read by DbHelper.
 */
package com.drarerix.app.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.drarerix.app.R;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.util.DebugLog;

public class AppSettings {

	public static String xmppPassword = "";
	public static double latitude;
	public static double longitude;
	/**
	 * Passed to SQLiteOpenHelper; raising it makes DbHelper drop and recreate ab_users.
	 */
	public static int dbVersion = 1;
	private static boolean disturbEnabled = false;
	private static String deviceIdCache = null;
	private static String channelCache = null;
	private static String versionCache = null;

	/**
	 * The "Ringtone" key is true when it was never set.
	 */
	public static boolean GetRingtone() {
		return MyApp._perferences().getBoolean("Ringtone", true);
	}

	public static void SetRingtone(boolean value) {
		// apply() writes in the background and does not report failure.
		MyApp._perferences().edit().putBoolean("Ringtone", value).apply();
	}

	/**
	 * 获得应用版本号
	 * 
	 * @return 版本号，获取失败时为9.9.9.9
	 */
	public static String _appversion() {
		// The literal string "null" also forces a fresh lookup.
		if (versionCache == null || "null".equalsIgnoreCase(versionCache)) {
			try {
				PackageInfo packageInfo = MyApp
						.getAppContext()
						.getPackageManager()
						.getPackageInfo(MyApp.getAppContext().getPackageName(),
								0);
				versionCache = packageInfo.versionName;
			} catch (Exception e) {
				versionCache = "9.9.9.9";
			}
		}
		return versionCache;
	}

	public static String _channel() {
		if (channelCache == null) {

			try {
				ApplicationInfo appInfo = MyApp
						.getAppContext()
						.getPackageManager()
						.getApplicationInfo(
								MyApp.getAppContext().getPackageName(),
								PackageManager.GET_META_DATA);
				// A missing metaData bundle throws here and falls back to channel_default; a
				// missing key gives null, so the lookup runs again next call.
				channelCache = appInfo.metaData.getString("UMENG_CHANNEL");
				DebugLog.error("appInfo.metaData  ",appInfo.metaData.toString());
			} catch (Exception e) {

				channelCache = MyApp.getAppContext().getString(
						R.string.channel_default);
			}
		}
		DebugLog.error("channel       channel   channel =", channelCache);
		return channelCache;
	}

	/**
	 * 设备标识，获取失败时为error_id
	 */
	public static String _deviceid() {
		if (deviceIdCache == null) {
			try {
				// A thrown exception caches "error_id" for good, while a null result is looked up
				// again.
				deviceIdCache = ((TelephonyManager) MyApp.getAppContext()
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
			} catch (Exception e) {
				deviceIdCache = "error_id";
			}
		}
		return deviceIdCache;
	}

	public static boolean _disturb() {
		if (UserService._user() != null
				&& "1".equals(UserService._user().disturb)) {
			// True only with a current user whose disturb field is "1"; it is recomputed on every
			// call.
			disturbEnabled = true;
		} else
			disturbEnabled = false;
		return disturbEnabled;
	}
}
