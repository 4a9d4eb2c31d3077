/*
 * Marital-status codes "1"–"3" only; looking up "0" returns null.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class MaritalStatusNoUnspecifiedMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("1", "未婚");
		put("2", "离异");
		put("3", "丧偶");
	}
}
