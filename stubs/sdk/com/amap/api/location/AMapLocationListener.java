/*
 * Stand-in for the AMap location SDK's listener (com.amap.api.location.AMapLocationListener),
 * implemented by util/LocationReporter. The location device hands it an AMapLocation.
 */
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
