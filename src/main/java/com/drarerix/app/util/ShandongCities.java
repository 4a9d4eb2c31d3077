/*
 * Maps Shandong city codes 374 to 393, stored as strings, to Chinese names. The LinkedHashMap base
 * returns the blank "0" entry first and then the codes in ascending order, because that is the
 * order in which they are put.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class ShandongCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	ShandongCities(ProvinceCityMap owner) {

		this.owner = owner;
		// Keys are strings, so get("385") finds an entry but get(385) returns null.
		put("0", "未填");
		put("374", "济南");
		put("375", "滨州");
		put("376", "兖州");
		put("377", "德州");
		put("378", "东营");
		put("379", "菏泽");
		put("380", "济宁");
		put("381", "莱芜");
		put("382", "聊城");
		put("383", "临沂");
		put("384", "蓬莱");
		put("385", "青岛");
		put("386", "曲阜");
		put("387", "日照");
		put("388", "泰安");
		put("389", "潍坊");
		put("390", "威海");
		put("391", "烟台");
		put("392", "枣庄");
		put("393", "淄博");
	}

}
