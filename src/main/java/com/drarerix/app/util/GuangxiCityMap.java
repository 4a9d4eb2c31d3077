/*
 * Maps Guangxi city codes 156 to 168, which continue right after the Guangdong range ending at
 * 155, plus "0" for blank. As a LinkedHashMap it iterates in insertion order, and it keeps the
 * ProvinceCityMap it was given.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class GuangxiCityMap extends LinkedHashMap {

	final ProvinceCityMap owner;
	private static final long serialVersionUID = 1L;

	GuangxiCityMap(final ProvinceCityMap owner) {
		this.owner = owner;
		this.put("0", "未填");
		this.put("156", "南宁");
		this.put("157", "百色");
		this.put("158", "北海");
		this.put("159", "桂林");
		this.put("160", "防城港");
		this.put("161", "河池");
		this.put("162", "贺州");
		this.put("163", "柳州");
		this.put("164", "来宾");
		this.put("165", "钦州");
		this.put("166", "梧州");
		this.put("167", "贵港");
		this.put("168", "玉林");
	}
}
