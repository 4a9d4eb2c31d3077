/*
 * Same four marital-status entries as MaritalStatusMap2, with "0" unfilled.
 */
package com.drarerix.app.util;

import java.util.HashMap;

/*
 * 婚姻状况
 */
final class MarriageStatusMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "未婚");
		put("2", "离异");
		put("3", "丧偶");
	}
}
