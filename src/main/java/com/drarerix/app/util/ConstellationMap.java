/*
 * Fixed lookup from sign id strings to Chinese names, filled by an instance initializer so every
 * new map holds all thirteen entries. An id outside "0" to "12" looks up to null.
 */
package com.drarerix.app.util;

import java.util.HashMap;

/**
 * 星座
 * 
 */
final class ConstellationMap extends HashMap {
	/**
	 * "0" means unfilled; "1" to "12" name the signs.
	 */
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "水瓶座");
		put("2", "双鱼座");
		put("3", "白羊座");
		put("4", "金牛座");
		put("5", "双子座");
		put("6", "巨蟹座");
		put("7", "狮子座");
		put("8", "处女座");
		put("9", "天秤座");
		put("10", "天蝎座");
		put("11", "射手座");
		put("12", "摩羯座");
	}
}
