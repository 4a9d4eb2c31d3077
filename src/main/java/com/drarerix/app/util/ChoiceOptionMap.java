/*
 * Fixed lookup from the choice codes "1" to "3" to their display labels.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class ChoiceOptionMap extends HashMap<String,String>{
	private static final long serialVersionUID = 1L;
	ChoiceOptionMap(){
		put("1", "能");
		put("2", "看情况");
		put("3", "不能");
	}
}
