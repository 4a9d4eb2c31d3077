package com.drarerix.app.util;

import java.util.LinkedHashMap;

class BeijingDistrictMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * District codes restart at 1 here instead of continuing the sequence used by other provinces,
     * so "5" means Chaoyang only inside Beijing's map. Always read a city code together with its
     * province code.
     */
    BeijingDistrictMap() {
        super();
        // 1-北京
        put("0", "未填");
        put("1", "东城"); // 1-北京东城区
        put("2", "西城"); // 2-北京西城区
        put("3", "崇文"); // 3-北京崇文区
        put("4", "宣武"); // 4-北京宣武区
        put("5", "朝阳"); // 5-北京朝阳区
        put("6", "丰台"); // 6-北京丰台区
        put("7", "石景山"); // 7-北京石景山区
        put("8", "海淀"); // 8-北京海淀区
        put("9", "门头沟"); // 9-北京门头沟区
        put("10", "房山"); // 10-北京房山区
        put("11", "通州"); // 11-北京通州区
        put("12", "顺义"); // 12-北京顺义区
        put("13", "昌平"); // 13-北京昌平区
        put("14", "大兴"); // 14-北京大兴区
        put("15", "平谷"); // 15-北京平谷区
        put("16", "怀柔"); // 16-北京怀柔区
        put("17", "密云"); // 17-北京密云县
        put("18", "延庆"); // 18-北京延庆县
    }
}
