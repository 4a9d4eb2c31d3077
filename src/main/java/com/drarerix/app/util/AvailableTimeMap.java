/*
 * Maps time-slot keys, which are English words rather than numeric codes, to Chinese labels, and
 * has no "0" blank entry.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class AvailableTimeMap  extends HashMap {

	private static final long serialVersionUID = 1L;
	
	AvailableTimeMap() {
		this.put("anytime", "随时可以");
		this.put("afterwork", "下班后");
		this.put("weekend", "周末");
	}

}
