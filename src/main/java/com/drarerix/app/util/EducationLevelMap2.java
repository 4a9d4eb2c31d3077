/*
 * Maps education codes "0"–"5" to labels, with "0" meaning unfilled and "5" doctorate or above.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class EducationLevelMap2 extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "高中及以下");
		put("2", "大专");
		put("3", "本科");
		put("4", "硕士");
		put("5", "博士及以上");
	}

}
