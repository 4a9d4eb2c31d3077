/*
 * Maps Guangdong city codes to names: "0" as the blank choice, then codes 129 to 155, for 28
 * entries. Because it extends LinkedHashMap, iteration returns entries in insertion order. That
 * means "0" comes first, then the codes in ascending order. It also keeps the ProvinceCityMap
 * passed to its constructor.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class GuangdongCityMap extends LinkedHashMap {

	final ProvinceCityMap owner;

	private static final long serialVersionUID = 1L;

	GuangdongCityMap(final ProvinceCityMap owner) {
		this.owner = owner;
		// Put first so that insertion-order iteration returns the blank entry before any city.
		this.put("0", "未填");
		this.put("129", "广州");
		this.put("130", "潮阳"); 
		this.put("131", "潮州");
		this.put("132", "澄海");
		this.put("133", "东莞");
		this.put("134", "佛山");
		this.put("135", "河源");
		this.put("136", "惠州");
		this.put("137", "江门");
		this.put("138", "揭阳");
		this.put("139", "开平");
		this.put("140", "茂名");
		this.put("141", "梅州");
		this.put("142", "清远");
		this.put("143", "汕头");
		this.put("144", "汕尾");
		this.put("145", "韶关");
		this.put("146", "深圳");
		this.put("147", "顺德");
		this.put("148", "阳江");
		this.put("149", "英德");
		this.put("150", "云浮");
		this.put("151", "增城");
		this.put("152", "湛江");
		this.put("153", "肇庆");
		this.put("154", "中山");
		this.put("155", "珠海");
	}
}
