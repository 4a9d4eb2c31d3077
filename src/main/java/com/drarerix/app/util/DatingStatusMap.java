/*
 * Maps codes "0" to "3" to Chinese dating-status labels, where "0" is the blank answer and any
 * other key returns null.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class DatingStatusMap extends HashMap {

	private static final long serialVersionUID = 1L;
	
	DatingStatusMap() {
		this.put("0", "未填");
		this.put("1", "爱情寻觅中");
		this.put("2", "正在约会中");
		this.put("3", "找到意中人");
	}
}
