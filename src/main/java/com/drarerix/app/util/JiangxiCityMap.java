package com.drarerix.app.util;

import java.util.LinkedHashMap;

class JiangxiCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * Codes 309 to 321 close the continuous sequence that began at 169 with Guizhou. Names are
     * short forms without the city suffix.
     */
    JiangxiCityMap() {
        super();
        // 18-江西
        put("0", "未填");
        put("309", "南昌"); // 309-江西南昌市
        put("310", "抚州"); // 310-江西抚州市
        put("311", "赣州"); // 311-江西赣州市
        put("312", "吉安"); // 312-江西吉安市
        put("313", "景德镇"); // 313-江西景德镇市
        put("314", "井冈山"); // 314-江西井冈山市
        put("315", "九江"); // 315-江西九江市
        put("316", "庐山"); // 316-江西庐山市
        put("317", "萍乡"); // 317-江西萍乡市
        put("318", "上饶"); // 318-江西上饶市
        put("319", "新余"); // 319-江西新余市
        put("320", "宜春"); // 320-江西宜春市
        put("321", "鹰潭"); // 321-江西鹰潭市
    }
}
