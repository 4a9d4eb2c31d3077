/*
 * Real-name filter: "0" no limit, "1" verified real name.
 */
package com.drarerix.app.util;

import java.util.HashMap;

/**
 * 实名状态过滤
 * 
 */
final class RealNameFilterMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "不限");
		put("1", "实名");
	}
}
