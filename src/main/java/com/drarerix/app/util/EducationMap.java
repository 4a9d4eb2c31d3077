/*
 * Maps codes "1" to "5" to education levels from high school or below up to doctorate. Unlike
 * CharmMap, it has no "0" blank entry.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class EducationMap  extends HashMap  {

	private static final long serialVersionUID = 1L;
	
	EducationMap() {
		this.put("1", "高中及以下");
		this.put("2", "大专");
		this.put("3", "本科");
		this.put("4", "硕士");
		this.put("5", "博士及以上");
	}
}
