/*
 * Flat province table from "0" (unfilled) to "35" (海外, overseas). It gives the province label
 * alone, without the city lists that ProvinceCityMap attaches to the same codes.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

/**
 * LinkedHashMap keeps insertion order, so iterating yields codes 0 to 35 in sequence, which the
 * HashMap in ProvinceCityMap does not. A new province must be added both here and there under the
 * same code.
 */
final class ProvinceMap extends LinkedHashMap {
        private static final long serialVersionUID = 1L;
        
        ProvinceMap() {
            put("0", "未填");
            put("1", "北京");
            put("2", "上海");
            put("3", "重庆");
            put("4", "安徽");
            put("5", "福建");
            put("6", "甘肃");
            put("7", "广东");
            put("8", "广西");
            put("9", "贵州");
            put("10", "海南");
            put("11", "河北");
            put("12", "黑龙江");
            put("13", "河南");
            put("14", "香港");
            put("15", "湖北");
            put("16", "湖南");
            put("17", "江苏");
            put("18", "江西");
            put("19", "吉林");
            put("20", "辽宁");
            put("21", "澳门");
            put("22", "内蒙古");
            put("23", "宁夏");
            put("24", "青海");
            put("25", "山东");
            put("26", "山西");
            put("27", "陕西");
            put("28", "四川");
            put("29", "台湾");
            put("30", "天津");
            put("31", "新疆");
            put("32", "西藏");
            put("33", "云南");
            put("34", "浙江");
            put("35", "海外");
        }
    }
