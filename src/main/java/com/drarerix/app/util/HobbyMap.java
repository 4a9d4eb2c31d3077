package com.drarerix.app.util;

import java.util.HashMap;

final class HobbyMap extends HashMap {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys are sparse, from 19 up to 36, with no "0" entry.
	 */
	HobbyMap() {
		this.put("19", "上网");
		this.put("21", "宠物");
		this.put("35", "摄影");
		this.put("33", "运动");
		this.put("36", "旅游");
		this.put("32", "读书");
	}
}
