/*
 * Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation), as
 * util/LocationReporter reads it. Location is a device: the caller or a test sets the values.
 * An error code of 0 is a good fix.
 */
package com.amap.api.location;

public class AMapLocation {
	private double latitude;
	private double longitude;
	private String city;
	private int errorCode;
	private String errorInfo;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
