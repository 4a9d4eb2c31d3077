/*
 * Holds the same labels as NeedChildMap plus "0" for a blank answer.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class WillingnessMap extends HashMap  {

	private static final long serialVersionUID = 1L;

	WillingnessMap() {
		this.put("0", "未填");
		this.put("1", "想");
		this.put("2", "不想");
		this.put("3", "还没想好");
	}
}
