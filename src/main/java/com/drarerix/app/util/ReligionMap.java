/*
 * Religion table: "0" is unfilled, "1" is 不信教 (no religion), "2"–"8" are specific faiths or views,
 * and "9" is any other religion; as a HashMap, it has no iteration order.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class ReligionMap extends HashMap {
        private static final long serialVersionUID = 1L;
        
        ReligionMap() {
            put("0", "未填");
            put("1", "不信教");
            put("2", "佛教");
            put("3", "道教");
            put("4", "伊斯兰教");
            put("5", "基督教");
            put("6", "天主教");
            put("7", "儒家门徒");
            put("8", "不可知论者");
            put("9", "其他宗教");
        }
    }
