/*
 * Housing-requirement codes: "0" unfilled, "1" preferably owns, "2" must own.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class HousingNeedMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "最好有房");
		put("2", "必需有房");
	}
}
