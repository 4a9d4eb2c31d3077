/*
 * Maps sparse, unordered trait codes (3, 5, 6, 7, 8 and 11) to labels. As a HashMap, its iteration
 * order is not guaranteed to follow insertion order.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class FeatureMap extends HashMap {

	private static final long serialVersionUID = 1L;
	
	FeatureMap() {
		this.put("6", "好强");
		this.put("7", "冷静");
		this.put("11", "幽默");
		this.put("3", "体贴");
		this.put("5",  "稳重");
		this.put("8",  "温柔");
	}
}
