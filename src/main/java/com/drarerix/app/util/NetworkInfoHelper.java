/*
 * Reports the active network either as a text label or as a numeric class. It queries Android's
 * connectivity and telephony services, which are fetched lazily and kept for reuse.
 */
package com.drarerix.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkInfoHelper {

	private TelephonyManager telephonyManager;

	private ConnectivityManager connectivityManager;

	private Context context;

	/**
	 * 构造函数
	 */
	public NetworkInfoHelper(Context context) {
		this.context = context;
	}

	/**
	 * 返回ConnectivityManager
	 */
	protected ConnectivityManager getConnectivityManager() {
		if (connectivityManager == null) {
			try {
				// A failure here is swallowed and leaves the field null, so this call returns null
				// and the next call tries again.
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			} catch (Exception e) {
			}
		}
		return connectivityManager;
	}

	/**
	 * 获取电话管理器
	 */
	protected TelephonyManager getTelephonyManager() {
		if (telephonyManager == null) {
			try {
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception e) {
			}
		}

		return telephonyManager;
	}

	/**
	 * 获取当前网络的基本信息
	 */
	public String getNetworkInfo() {
		String networkName = "unknown";

		// The label stays unknown when the service or an active network is missing.
		ConnectivityManager cm = getConnectivityManager();
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					networkName = "wifi";
					break;
				case ConnectivityManager.TYPE_MOBILE:
					// For example, mobile(LTE,apn) combines the subtype name and extra info; a
					// null extra info prints as null.
					networkName = "mobile(" + info.getSubtypeName() + "," + info.getExtraInfo() + ")";
					break;
				default:
					// Other types, such as ethernet, use the platform's own type name.
					networkName = info.getTypeName();
					break;
				}
			}
		}

		return networkName;
	}

	/**
	 * 网络类型：0 未知，1 wifi，2 2G，3 3G，4 4G
	 */
	public int getNetworkType() {

		int networkClass = 0;

		ConnectivityManager cm = getConnectivityManager();
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					networkClass = 1;
					break;
				case ConnectivityManager.TYPE_MOBILE:
					// Mobile subtypes not listed here leave the class at 0, and so does any
					// connection that is neither wifi nor mobile.
					switch (getTelephonyManager().getNetworkType()) {
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_IDEN:
					case TelephonyManager.NETWORK_TYPE_GPRS:
						networkClass = 2;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_UMTS:
						networkClass = 3;
						break;
					// LTE is the only subtype counted as 4G.
					case TelephonyManager.NETWORK_TYPE_LTE:
						networkClass = 4;
						break;
					default:
					}
				}
			}
		}

		return networkClass;
	}
}
