/*
 * Real-name status: "0" unfilled, "1" verified real name.
 */
package com.drarerix.app.util;

import java.util.HashMap;

/**
 * 实名状态
 * 
 */
final class RealNameMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "实名");
	}
}
