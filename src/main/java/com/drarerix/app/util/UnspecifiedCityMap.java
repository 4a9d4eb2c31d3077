/*
 * City table for the unfilled province "0": it holds only "0" (未填).
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class UnspecifiedCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    UnspecifiedCityMap() {
        super();
        put("0", "未填");
    }
}
