/*
 * Maps codes "0" to "3" to the same labels as AbilityMap, with "0" for a blank answer.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class ConditionMap extends HashMap {

	private static final long serialVersionUID = 1L;
	
	ConditionMap() {
		this.put("0", "未填");
		this.put("1", "能");
		this.put("2", "看情况");
		this.put("3", "不能");
	}
}
