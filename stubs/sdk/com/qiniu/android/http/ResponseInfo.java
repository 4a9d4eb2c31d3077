/*
 * Stand-in for the Qiniu upload SDK's response info (com.qiniu.android.http.ResponseInfo):
 * statusCode is the HTTP status of the upload (-1 when no answer came), error the error text (null
 * on success).
 */
package com.qiniu.android.http;

public class ResponseInfo {
	public final int statusCode;
	public final String error;

	public ResponseInfo(int statusCode, String error) {
		this.statusCode = statusCode;
		this.error = error;
	}
}
