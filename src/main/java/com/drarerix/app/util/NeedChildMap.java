/*
 * Maps codes "1" to "3" to want, don't want and undecided labels, with no "0" entry.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class NeedChildMap  extends HashMap  {

	private static final long serialVersionUID = 1L;
	
	NeedChildMap() {
		this.put("1", "想");
		this.put("2", "不想");
		this.put("3", "还没想好");
	}
}
