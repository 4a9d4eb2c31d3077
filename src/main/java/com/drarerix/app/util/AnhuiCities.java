/*
 * Maps Anhui city codes, stored as numeric strings, to Chinese city names. The LinkedHashMap base
 * keeps insertion order, so iteration gives "0" first and then codes 79 to 98.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class AnhuiCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	AnhuiCities(ProvinceCityMap owner) {

		this.owner = owner;
		// Key "0" means the value was left blank. Keys are strings, so a lookup with the integer
		// 79 instead of "79" finds nothing.
		put("0", "未填");
		put("79", "合肥");
		put("80", "安庆");
		put("81", "蚌埠");
		put("82", "亳州");
		put("83", "巢湖");
		put("84", "滁州");
		put("85", "阜阳");
		put("86", "贵池");
		put("87", "淮北");
		put("88", "淮化");
		put("89", "淮南");
		put("90", "黄山");
		put("91", "九华山");
		put("92", "六安");
		put("93", "马鞍山");
		put("94", "宿州");
		put("95", "铜陵");
		put("96", "屯溪");
		put("97", "芜湖");
		put("98", "宣城");
	}

}
