package com.drarerix.app.util;

import java.util.LinkedHashMap;

class HainanCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * Codes 179 to 200 lie between Guizhou's 178 and Hebei's 201, leaving no free code in this
     * stretch of the sequence; a new entry needs a number outside the shown ranges.
     */
    HainanCityMap() {
        super();
        // 10-海南
        put("0", "未填");
        put("179", "海口"); // 179-海南海口市
        put("180", "三亚"); // 180-海南三亚市
        put("181", "五指山"); // 181-海南五指山市
        put("182", "琼海"); // 182-海南琼海市
        put("183", "儋州"); // 183-海南儋州市
        put("184", "文昌"); // 184-海南文昌市
        put("185", "万宁"); // 185-海南万宁市
        put("186", "东方"); // 186-海南东方市
        put("187", "定安"); // 187-海南定安县
        put("188", "屯昌"); // 188-海南屯昌县
        put("189", "澄迈"); // 189-海南澄迈县
        put("190", "临高"); // 190-海南临高县
        put("191", "万宁"); // 191-海南万宁市
        put("192", "白沙黎族"); // 192-海南白沙黎族自治县
        put("193", "昌江黎族"); // 193-海南昌江黎族自治县
        put("194", "乐东黎族"); // 194-海南乐东黎族自治县
        put("195", "陵水黎族"); // 195-海南陵水黎族自治县
        put("196", "保亭黎族"); // 196-海南保亭黎族自治县
        put("197", "琼中黎族"); // 197-海南琼中黎族自治县
        put("198", "西沙群岛"); // 198-海南西沙群岛
        put("199", "南沙群岛"); // 199-海南南沙群岛
        put("200", "中沙群岛"); // 200-海南中沙群岛
    }
}
