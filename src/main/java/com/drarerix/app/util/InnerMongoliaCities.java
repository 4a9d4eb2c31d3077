/*
 * Maps Inner Mongolia city codes 348 to 359, stored as strings, to Chinese names. A leading "0"
 * entry stands for a value that was not filled in.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class InnerMongoliaCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	InnerMongoliaCities(ProvinceCityMap owner) {
		this.owner = owner;
		put("0", "未填");
		put("348", "呼和浩特");
		put("349", "阿拉善盟");
		put("350", "包头");
		put("351", "赤峰");
		put("352", "东胜");
		put("353", "海拉尔");
		put("354", "集宁");
		put("355", "临河");
		put("356", "通辽");
		put("357", "乌海");
		put("358", "乌兰浩特");
		put("359", "锡林浩特");
	}

}
