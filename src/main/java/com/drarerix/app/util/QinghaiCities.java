/*
 * Maps Qinghai city codes 365 to 373, stored as strings, to Chinese names. Entries keep insertion
 * order, with the "0" blank entry first.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class QinghaiCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	QinghaiCities(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("365", "西宁");
		put("366", "德令哈");
		put("367", "格尔木");
		put("368", "共和");
		put("369", "海东");
		put("370", "海晏");
		put("371", "玛沁");
		put("372", "同仁");
		put("373", "玉树");
	}

}
