/*
 * Housing filter options: "0" means no limit, "1" means owns a home.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class HousingFilterMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "不限");
		put("1", "已购房");
	}
}
