package com.drarerix.app.util;

import java.util.LinkedHashMap;

class HebeiCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * Codes 201 to 215 follow Hainan's 200 and stop before Heilongjiang's 216. Display names drop
     * the city suffix; the full names appear only in the trailing comments.
     */
    HebeiCityMap() {
        super();
        // 11-河北
        put("0", "未填");
        put("201", "石家庄"); // 201-河北石家庄市
        put("202", "保定"); // 202-河北保定市
        put("203", "北戴河"); // 203-河北北戴河
        put("204", "沧州"); // 204-河北沧州市
        put("205", "承德"); // 205-河北承德市
        put("206", "丰润"); // 206-河北丰润
        put("207", "邯郸"); // 207-河北邯郸市
        put("208", "衡水"); // 208-河北衡水市
        put("209", "廊坊"); // 209-河北廊坊市
        put("210", "南戴河"); // 210-河北南戴河
        put("211", "秦皇岛"); // 211-河北秦皇岛市
        put("212", "唐山"); // 212-河北唐山市
        put("213", "新城"); // 213-河北新城县
        put("214", "邢台"); // 214-河北邢台市
        put("215", "张家口"); // 215-河北张家口市
    }
}
