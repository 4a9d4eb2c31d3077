/*
 * Builds the two-level location table: each province code from "0" to "35" maps to a RequestParams
 * holding that code, the province name and a map of its cities or districts. The codes and names
 * match ProvinceMap, so a province picked there can be looked up here to get its city list, and a
 * city code can then be looked up in that list. Every city map shown here also starts with "0" for
 * unfilled. For example, key "9" gives 贵州 with GuizhouCityMap, where "169" is 贵阳.
 */
package com.drarerix.app.util;

import com.drarerix.app.model.RequestParams;
import java.util.HashMap;

/**
 * This is a HashMap, so iterating it returns provinces in no fixed order; ProvinceMap holds the
 * ordered list.
 */
final class ProvinceCityMap extends HashMap {
        private static final long serialVersionUID = 1L;
        
        ProvinceCityMap() {
            // 0-未填,
            put("0", new RequestParams("0", "未填", new UnspecifiedCityMap()));
            // 1-北京
            put("1", new RequestParams("1", "北京", new BeijingDistrictMap()));
            // 2-上海
            put("2", new RequestParams("2", "上海", new ShanghaiDistricts(this)));
            // 3-重庆
            put("3", new RequestParams("3", "重庆", new ChongqingDistricts(this)));
            // 4-安徽
            put("4", new RequestParams("4", "安徽", new AnhuiCities(this)));
            // 5-福建
            put("5", new RequestParams("5", "福建", new FujianCities(this)));
            // 6-甘肃
            put("6", new RequestParams("6", "甘肃", new GansuCities(this)));
            // 7-广东
            put("7", new RequestParams("7", "广东", new GuangdongCityMap(this)));
            // 8-广西
            put("8", new RequestParams("8", "广西", new GuangxiCityMap(this)));
            // 9-贵州
            put("9", new RequestParams("9", "贵州", new GuizhouCityMap()));
            // 10-海南
            put("10", new RequestParams("10", "海南", new HainanCityMap()));
            // 11-河北
            put("11", new RequestParams("11", "河北", new HebeiCityMap()));
            // 12-黑龙江
            put("12", new RequestParams("12", "黑龙江", new HeilongjiangCityMap()));
            // 13-河南
            put("13", new RequestParams("13", "河南", new HenanCityMap()));
            // 14-香港
            put("14", new RequestParams("14", "香港", new HongKongCityMap()));
            // 15-湖北
            put("15", new RequestParams("15", "湖北", new HubeiCityMap()));
            // 16-湖南
            put("16", new RequestParams("16", "湖南", new HunanCityMap()));
            // 17-江苏
            put("17", new RequestParams("17", "江苏", new JiangsuCityMap()));
            // 18-江西
            put("18", new RequestParams("18", "江西", new JiangxiCityMap()));
            // 19-吉林
            put("19", new RequestParams("19", "吉林", new JilinCities(this)));
            // 20-辽宁
            put("20", new RequestParams("20", "辽宁", new LiaoningCities(this)));
            // 21-澳门
            put("21", new RequestParams("21", "澳门", new MacauDistricts(this)));
            // 22-内蒙古
            put("22", new RequestParams("22", "内蒙古", new InnerMongoliaCities(this)));
            // 23-宁夏
            put("23", new RequestParams("23", "宁夏", new NingxiaCities(this)));
            // 24-青海
            put("24", new RequestParams("24", "青海", new QinghaiCities(this)));
            // 25-山东
            put("25", new RequestParams("25", "山东", new ShandongCities(this)));
            // 26-山西
            put("26", new RequestParams("26", "山西", new ShanxiCities(this)));
            // 27-陕西
            put("27", new RequestParams("27", "陕西", new ShaanxiCities(this)));
            // 28-四川
            put("28", new RequestParams("28", "四川", new SichuanCities(this)));
            // 29-台湾
            put("29", new RequestParams("29", "台湾", new TaiwanCities(this)));
            // 30-天津
            put("30", new RequestParams("30", "天津", new TianjinDistricts(this)));
            // 31-新疆
            put("31", new RequestParams("31", "新疆", new XinjiangCities(this)));
            // 32-西藏
            put("32", new RequestParams("32", "西藏", new TibetCities(this)));
            // 33-云南
            put("33", new RequestParams("33", "云南", new YunnanCities(this)));
            // 34-浙江
            put("34", new RequestParams("34", "浙江", new ZhejiangCities(this)));
            // 35-海外
            put("35", new RequestParams("35", "海外", new CountryNames(this)));
        }
    }
