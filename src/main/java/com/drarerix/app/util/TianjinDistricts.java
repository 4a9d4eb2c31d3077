/*
 * Lookup from district id strings to names, filled by the constructor. Iteration yields the "0"
 * placeholder first, then the names in ascending id order.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

/**
 * Ids 464 to 482 hold nineteen names besides the "0" placeholder, kept in put order.
 */
class TianjinDistricts extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	TianjinDistricts(ProvinceCityMap owner) {
		this.owner = owner;
		put("0", "未填");
		put("464", "天津");
		put("465", "和平");
		put("466", "东丽");
		put("467", "河东");
		put("468", "西青");
		put("469", "河西");
		put("470", "津南");
		put("471", "南开");
		put("472", "北辰");
		put("473", "河北");
		put("474", "武清");
		put("475", "红挢");
		put("476", "塘沽");
		put("477", "汉沽");
		put("478", "大港");
		put("479", "宁河");
		put("480", "静海");
		put("481", "宝坻");
		put("482", "蓟县");
	}

}
