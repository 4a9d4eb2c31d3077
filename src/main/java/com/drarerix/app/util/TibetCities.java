/*
 * Maps Tibet city codes 501 to 507, stored as strings, to Chinese names. Iteration starts with the
 * "0" blank entry.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class TibetCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	TibetCities(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("501", "拉萨");
		put("502", "阿里");
		put("503", "昌都");
		put("504", "林芝");
		put("505", "那曲");
		put("506", "日喀则");
		put("507", "山南");
	}

}
