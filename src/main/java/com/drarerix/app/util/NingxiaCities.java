/*
 * Maps Ningxia city codes 360 to 364, stored as strings, to Chinese names. A leading "0" entry
 * marks a blank value.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class NingxiaCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	NingxiaCities(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("360", "银川");
		put("361", "固原");
		put("362", "中卫");
		put("363", "石嘴山");
		put("364", "吴忠");
	}

}
