/*
 * Maps codes "0" to "9" to Chinese personality labels, with "0" as the blank answer. Keys are
 * strings, so an Integer code never matches until it is turned into a String first.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class CharmMap extends HashMap {

	private static final long serialVersionUID = 1L;

	CharmMap() {
        this.put("0", "未填");
        this.put("1", "温柔体贴");
        this.put("2", "落落大方");
        this.put("3", "稳重内敛");
        this.put("4", "外表帅气");
        this.put("5", "活泼开朗");
        this.put("6", "幽默风趣");
        this.put("7", "个性可爱");
        this.put("8", "成熟魅力");
        this.put("9", "运动阳光");
    }
}
