/*
 * Area table for province code "14" (香港): "0" is unfilled, then "249"–"251" follow in insertion
 * order.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class HongKongCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    HongKongCityMap() {
        super();
        // 14-香港
        put("0", "未填");
        put("249", "香港"); // 249-香港香港
        put("250", "九龙"); // 250-香港九龙
        put("251", "新界"); // 251-香港新界
    }
}
