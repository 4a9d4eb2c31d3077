/*
 * Marital-status codes as in the filter, except that "0" means unfilled.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class MaritalStatusMap2 extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "未婚");
		put("2", "离异");
		put("3", "丧偶");
	}
}
