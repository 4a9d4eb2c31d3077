/*
 * Marital-status filter: "0" no limit, "1"–"3" never married, divorced, widowed.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class MaritalStatusFilterMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "不限");
		put("1", "未婚");
		put("2", "离异");
		put("3", "丧偶");
	}
}
