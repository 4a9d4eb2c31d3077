/*
 * Maps gender codes to labels: "1" male, "2" female; there is no unfilled entry.
 */
package com.drarerix.app.util;

import java.util.HashMap;

/** 性别 */
final class GenderMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("1", "男");
		put("2", "女");
	}
}
