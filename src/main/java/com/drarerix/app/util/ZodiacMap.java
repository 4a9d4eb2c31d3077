/*
 * Maps codes "0" to "11" to the twelve Chinese zodiac animals. Unlike maps such as CharmMap, "0"
 * here is a real sign rather than the "未填" blank label.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class ZodiacMap extends HashMap {

	private static final long serialVersionUID = 1L;

	ZodiacMap() {
        this.put("0", "鼠");
        this.put("1", "牛");
        this.put("2", "虎");
        this.put("3", "兔");
        this.put("4", "龙");
        this.put("5", "蛇");
        this.put("6", "马");
        this.put("7", "羊");
        this.put("8", "猴");
        this.put("9", "鸡");
        this.put("10", "狗");
        this.put("11", "猪");
    }
}
