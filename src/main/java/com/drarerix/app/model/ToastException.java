/*
 * Unchecked exception whose message is either the given text or a string resource looked up
 * through the application context.
 */
package com.drarerix.app.model;

import com.drarerix.app.base.MyApp;

/**
 * 弹出Toast
 */
public class ToastException extends RuntimeException {

	private static final long serialVersionUID = -5049700476540859885L;

	public ToastException(int resid) {
		// Looks up the resource id at construction, so the application context must already exist.
		super(MyApp.getAppContext().getString(resid));
	}

	public ToastException(String detailMessage) {
		super(detailMessage);
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}

}
