/*
 * Maps blood-type codes to labels: "0" unfilled, "1"–"4" A, B, AB, O.
 */
package com.drarerix.app.util;

import java.util.HashMap;

/**
 * 血型
 */

final class BloodTypeMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "A 型血");
		put("2", "B 型血");
		put("3", "AB 型血");
		put("4", "O 型血");
	}
}
