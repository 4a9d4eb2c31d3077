/*
 * Raw HashMap pre-filled with string keys "0" to "3" mapped to fixed Chinese labels.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class StatusLabelMap extends HashMap{
	private static final long serialVersionUID = 1L;
	
	StatusLabelMap() {
		this.put("0", "未填");
		this.put("1", "能");
		this.put("2", "看情况");
		this.put("3", "不能");
	}
}
