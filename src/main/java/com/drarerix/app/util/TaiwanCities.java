/*
 * Maps Taiwan city codes 444 to 463, stored as strings, to Chinese names, in insertion order, with
 * "0" for an unset value.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class TaiwanCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	TaiwanCities(ProvinceCityMap owner) {

		this.owner = owner;
		put("0", "未填");
		put("444", "台北");
		put("445", "基隆");
		put("446", "台南");
		put("447", "台中");
		put("448", "高雄");
		put("449", "屏东");
		put("450", "南投");
		put("451", "云林");
		put("452", "新竹");
		put("453", "彰化");
		put("454", "苗栗");
		put("455", "嘉义");
		put("456", "花莲");
		put("457", "桃园");
		put("458", "宜兰");
		put("459", "台东");
		put("460", "金门");
		put("461", "马祖");
		put("462", "澎湖");
		// Code 463 is a catch-all entry for "other" places.
		put("463", "其它");
	}

}
