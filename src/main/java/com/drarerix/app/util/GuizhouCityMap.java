/*
 * City table for province code "9" (贵州) in ProvinceCityMap: "0" is unfilled, and "169"–"178" are
 * cities numbered in one sequence shared across provinces. LinkedHashMap keeps this insertion
 * order.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class GuizhouCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    GuizhouCityMap() {
        super();
        // 9-贵州
        put("0", "未填");
        put("169", "贵阳"); // 169-贵州贵阳市
        put("170", "安顺"); // 170-贵州安顺市
        put("171", "毕节"); // 171-贵州毕节市
        put("172", "都匀"); // 172-贵州都匀市
        put("173", "凯里"); // 173-贵州凯里市
        put("174", "六盘水"); // 174-贵州六盘水市
        put("175", "铜仁"); // 175-贵州铜仁市
        put("176", "兴义"); // 176-贵州兴义市
        put("177", "玉屏"); // 177-贵州玉屏
        put("178", "遵义"); // 178-贵州遵义市
    }
}
