/*
 * City table for province code "12" (黑龙江) in ProvinceCityMap, iterated in insertion order: "0"
 * (unfilled) comes first, then "216"–"229", which continue the numbering after Hebei's last code,
 * 215.
 */
package com.drarerix.app.util;

import java.util.LinkedHashMap;

class HeilongjiangCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    HeilongjiangCityMap() {
        super();
        // 12-黑龙江
        put("0", "未填");
        put("216", "哈尔滨"); // 216-黑龙江哈尔滨市
        put("217", "北安"); // 217-黑龙江北安市
        put("218", "大庆"); // 218-黑龙江大庆市
        // Code 219 is a 地区 (prefecture) rather than a city, but it is stored like the others.
        put("219", "大兴安岭"); // 219-黑龙江大兴安岭地区
        put("220", "鹤岗"); // 220-黑龙江鹤岗市
        put("221", "黑河"); // 221-黑龙江黑河市
        put("222", "佳木斯"); // 222-黑龙江佳木斯市
        put("223", "鸡西"); // 223-黑龙江鸡西市
        put("224", "牡丹江"); // 224-黑龙江牡丹江市
        put("225", "齐齐哈尔"); // 225-黑龙江齐齐哈尔市
        put("226", "七台河"); // 226-黑龙江七台河市
        put("227", "双鸭山"); // 227-黑龙江双鸭山市
        put("228", "绥化"); // 228-黑龙江绥化市
        put("229", "伊春"); // 229-黑龙江伊春市
    }
}
