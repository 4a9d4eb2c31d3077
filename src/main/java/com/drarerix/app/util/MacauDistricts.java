/*
 * Holds two entries in this order: "0" for an unset value and "347" for Macau.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class MacauDistricts extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	MacauDistricts(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("347", "澳门");
	}

}
