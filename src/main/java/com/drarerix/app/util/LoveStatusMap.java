/*
 * Relationship codes: "0" unfilled, "1" single, "2" dating, "3" found someone.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class LoveStatusMap extends HashMap {

	private static final long serialVersionUID = 1L;

	{
		put("0", "未填");
		put("1", "单身");
		put("2", "恋爱中");
		put("3", "找到意中人");
	}
}
