/*
 * Income codes with the filter's amounts, but here "0" means unfilled instead of no limit.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class IncomeMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "2000元");
		put("2", "5000元");
		put("3", "10000元");
		put("4", "20000元");
	}
}
