/*
 * Maps Fujian city codes 99 to 113, stored as strings, to Chinese names. A "0" entry marks an
 * unset value and is returned first when the map is iterated.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class FujianCities extends LinkedHashMap {

	/**
	 * Fixed so that serialized copies stay compatible after recompiling.
	 */
	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	FujianCities(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("99", "福州");
		put("100", "福安");
		put("101", "龙岩");
		put("102", "南平");
		put("103", "宁德");
		put("104", "莆田");
		put("105", "泉州");
		put("106", "三明");
		put("107", "邵武");
		put("108", "石狮");
		put("109", "晋江");
		put("110", "永安");
		put("111", "武夷山");
		put("112", "厦门");
		put("113", "漳州");
	}

}
