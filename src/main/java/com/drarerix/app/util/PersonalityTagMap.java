/*
 * Fixed lookup from personality tag codes "1" through "9" to their display labels, filled once per
 * instance.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class PersonalityTagMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	PersonalityTagMap() {
		put("1", "温柔体贴");
		put("2", "落落大方");
		put("3", "稳重内敛");
		put("4", "外表帅气");
		put("5", "活泼开朗");
		put("6", "幽默风趣");
		put("7", "个性可爱");
		put("8", "成熟魅力");
		put("9", "运动阳光");
	}
}
