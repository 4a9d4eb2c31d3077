/*
 * Maps Gansu city codes 114 to 128, stored as strings, to Chinese names, and keeps them in
 * insertion order.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class GansuCities extends LinkedHashMap {

	private static final long serialVersionUID = 1L;
	final ProvinceCityMap owner;

	GansuCities(ProvinceCityMap owner) {

		this.owner = owner;
		// Key "0" puts a blank choice at the head of the iteration order, ahead of the real codes.
		put("0", "未填");
		put("114", "兰州");
		put("115", "白银");
		put("116", "定西");
		put("117", "敦煌");
		put("118", "甘南");
		put("119", "金昌");
		put("120", "酒泉");
		put("121", "临夏");
		put("122", "平凉");
		put("123", "天水");
		put("124", "武都");
		put("125", "武威");
		put("126", "西峰");
		put("127", "嘉峪关");
		put("128", "张掖");
	}

}
