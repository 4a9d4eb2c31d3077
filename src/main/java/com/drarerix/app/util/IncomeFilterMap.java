/*
 * Income filter options: "0" is no limit, and "1"–"4" are 2000 to 20000 yuan.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class IncomeFilterMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "不限");
		put("1", "2000元");
		put("2", "5000元");
		put("3", "10000元");
		put("4", "20000元");
	}
}
