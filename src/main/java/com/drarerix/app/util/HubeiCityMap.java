package com.drarerix.app.util;

import java.util.LinkedHashMap;

class HubeiCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * Codes 252 to 268 follow Hong Kong's 251 and end just before Hunan's 269. Ranges of different
     * provinces in this sequence must not overlap.
     */
    HubeiCityMap() {
        super();
        // 15-湖北
        put("0", "未填");
        put("252", "武汉"); // 252-湖北武汉市
        put("253", "恩施"); // 253-湖北恩施市
        put("254", "鄂州"); // 254-湖北鄂州市
        put("255", "黄冈"); // 255-湖北黄冈市
        put("256", "黄石"); // 256-湖北黄石市
        put("257", "荆门"); // 257-湖北荆门市
        put("258", "荆州"); // 258-湖北荆州市
        put("259", "潜江"); // 259-湖北潜江市
        put("260", "十堰"); // 260-湖北十堰市
        put("261", "随州"); // 261-湖北随州市
        put("262", "武穴"); // 262-湖北武穴市
        put("263", "仙桃"); // 263-湖北仙桃市
        put("264", "咸宁"); // 264-湖北咸宁市
        put("265", "襄阳"); // 265-湖北襄阳市
        put("266", "襄樊"); // 266-湖北襄樊市
        put("267", "孝感"); // 267-湖北孝感市
        put("268", "宜昌"); // 268-湖北宜昌市
    }
}
