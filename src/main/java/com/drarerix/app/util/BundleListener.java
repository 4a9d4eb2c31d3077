/*
 * Callback contract through which components receive event data packed in a Bundle.
 */
package com.drarerix.app.util;

import android.os.Bundle;

public abstract interface BundleListener {
	/**
	 * Dispatch bundle event
	 **/
	public abstract void Notify(Bundle bundle);
}
