/*
 * Maps Shanghai district codes 19 to 38, the lowest codes among these tables, stored as strings,
 * to Chinese names. Entries keep insertion order, led by the "0" blank entry.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class ShanghaiDistricts extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	ShanghaiDistricts(ProvinceCityMap owner) {

		this.owner = owner;
		// Key "0" means not filled in.
		put("0", "未填");
		put("19", "崇明");
		put("20", "黄浦");
		put("21", "卢湾");
		put("22", "徐汇");
		put("23", "长宁");
		put("24", "静安");
		put("25", "普陀");
		put("26", "闸北");
		put("27", "虹口");
		put("28", "杨浦");
		put("29", "闵行");
		put("30", "宝山");
		put("31", "嘉定");
		put("32", "浦东");
		put("33", "金山");
		put("34", "松江");
		put("35", "青浦");
		put("36", "南汇");
		put("37", "奉贤");
		put("38", "朱家角");
	}

}
