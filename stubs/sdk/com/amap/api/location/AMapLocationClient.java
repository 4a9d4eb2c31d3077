/*
 * Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient), as
 * ui/main/MainActivity uses it. Location is a device, and there is none here: the caller (a test or
 * the start) sets the device's fix with setFix. A started client hands its listener the fix set
 * before startLocation and each one set later, on the main thread as the SDK's callbacks come,
 * until stopLocation. With no fix set it hands nothing.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
	private static final List<AMapLocationClient> started = new CopyOnWriteArrayList<>();
	private static volatile AMapLocation fix;
	private AMapLocationListener listener;

	public AMapLocationClient(Context context) {
	}

	/**
	 * The device's position, set by the caller; null for none.
	 */
	public static void setFix(AMapLocation location) {
		fix = location;
		for (AMapLocationClient client : started) {
			client.deliver(location);
		}
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		if (!started.contains(this)) {
			started.add(this);
		}
		// Unlike the AMap client, which gets positions from the device itself, this stub only
		// replays the fix that was passed to setFix.
		deliver(fix);
	}

	public void stopLocation() {
		started.remove(this);
	}

	private void deliver(final AMapLocation location) {
		if (location == null || listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started.contains(AMapLocationClient.this)) {
					listener.onLocationChanged(location);
				}
			}
		});
	}
}
