/*
 * Maps Jilin city codes 322 to 332, stored as strings, to Chinese names. The "0" blank entry comes
 * first in iteration order.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class JilinCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	JilinCities(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("322", "长春");
		put("323", "白城");
		put("324", "白山");
		put("325", "珲春");
		put("326", "辽源");
		put("327", "梅河");
		put("328", "吉林");
		put("329", "四平");
		put("330", "松原");
		put("331", "通化");
		put("332", "延吉");
	}

}
