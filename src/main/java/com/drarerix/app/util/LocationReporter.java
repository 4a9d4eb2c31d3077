/*
 * Handles AMap location callbacks. On success it stores the coordinates in AppSettings, broadcasts
 * the city through EventDispatcher, and starts a thread that uploads the coordinates.
 */
package com.drarerix.app.util;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.drarerix.app.api.AppSettings;

/**
 * Location updates are ignored while XmppConnectionManager.suspended is set, and also when the
 * location is null.
 */
public class LocationReporter implements AMapLocationListener {
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if ((amapLocation != null) && !XmppConnectionManager.suspended) {
			// Error code 0 is the SDK's success value; any other code is only logged.
			if (amapLocation.getErrorCode() == 0) {
				// 定位成功回调信息，设置相关消息
				AppSettings.latitude = amapLocation.getLatitude();// 获取纬度
				AppSettings.longitude = amapLocation.getLongitude();// 获取经度
				DebugLog.error("gps", "latitude:" + AppSettings.latitude + " longitude:"
						+ AppSettings.longitude);
				String city = amapLocation.getCity();// 城市信息
				DebugLog.error("---city---", city);
				Bundle bundle = new Bundle();
				// Listeners recognise this event by type 3 and read the city from the key city.
				bundle.putInt("type", 3);
				bundle.putString("city", city);
				EventDispatcher.getInstance().notifyEvent(bundle);
				// The coordinates are stored before this thread starts, so the upload sends this
				// fix unless a newer callback overwrites them first.
				new Thread(new LbsRecordTask(this)).start();
			} else {
				DebugLog.error("---location--error", amapLocation.getErrorInfo() + "--"
						+ amapLocation.getErrorCode());
			}
		}
	}
}
