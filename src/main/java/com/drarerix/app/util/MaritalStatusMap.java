/*
 * Maps marital-status codes "1" to "3" to labels. There is no "0" blank entry.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class MaritalStatusMap  extends HashMap  {

	private static final long serialVersionUID = 1L;
	
	MaritalStatusMap() {
		this.put("1", "未婚");
		this.put("2", "离异");
		this.put("3", "丧偶");
	}
}
