/*
 * Income brackets: "0" unfilled, "1" below 2000 yuan, rising to "5" above 20000 yuan.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class IncomeRangeMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "2000元以下");
		put("2", "2000～5000元");
		put("3", "5000～10000元");
		put("4", "10000～20000元");
		put("5", "20000元以上");
	}
}
