/*
 * Maps Shanxi city codes 394 to 406, stored as strings, to Chinese names. The "0" blank entry is
 * put first so it leads iteration.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class ShanxiCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	ShanxiCities(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("394", "太原");
		put("395", "长治");
		put("396", "大同");
		put("397", "候马");
		put("398", "晋城");
		put("399", "离石");
		put("400", "临汾");
		put("401", "宁武");
		put("402", "朔州");
		put("403", "忻州");
		put("404", "阳泉");
		put("405", "榆次");
		put("406", "运城");
	}

}
