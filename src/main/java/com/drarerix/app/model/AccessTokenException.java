/*
 * A ToastException subtype that passes either a string resource id or plain text straight up.
 */
package com.drarerix.app.model;

public class AccessTokenException extends ToastException {

	public AccessTokenException(int resid) {
		super(resid);
	}

	public AccessTokenException(String detailMessage) {
		super(detailMessage);
	}

}
