/*
 * Maps Shaanxi city codes 407 to 417, stored as strings, to Chinese names. A "0" entry for an
 * unset value comes first in iteration.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class ShaanxiCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	/**
	 * Each table is filled in its constructor, so it is complete as soon as it is built.
	 */
	ShaanxiCities(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("407", "西安");
		put("408", "安康");
		put("409", "宝鸡");
		put("410", "汉中");
		put("411", "渭南");
		put("412", "商州");
		put("413", "绥德");
		put("414", "铜川");
		put("415", "咸阳");
		put("416", "延安");
		put("417", "榆林");
	}

}
