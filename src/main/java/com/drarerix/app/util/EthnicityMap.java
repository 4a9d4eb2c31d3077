/*
 * Ethnic group table: "0" is unfilled, "1"–"11" are single groups, and "12" (其他民族) covers every
 * other group. As a HashMap, it iterates in no key order.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class EthnicityMap extends HashMap {
        private static final long serialVersionUID = 1L;
        
        EthnicityMap() {
            put("0", "未填");
            put("1", "汉族");
            put("2", "蒙古族");
            put("3", "回族");
            put("4", "藏族");
            put("5", "维吾尔族");
            put("6", "苗族");
            put("7", "彝族");
            put("8", "壮族");
            put("9", "布依族");
            put("10", "朝鲜族");
            put("11", "满族");
            put("12", "其他民族");
        }
    }
