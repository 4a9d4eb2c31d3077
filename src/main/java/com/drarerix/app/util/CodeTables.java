package com.drarerix.app.util;

import java.util.ArrayList;
import java.util.Map;

/**
 * 这里保存所有的代码表数据
 * key表示代码,value表示具体内容
 */
@SuppressWarnings("rawtypes")
public class CodeTables {
    /**
     * Every table is built once when this class loads and shared by all callers. Final fixes only
     * the field, so a put or remove on a table changes it for the whole app. Keys are decimal
     * strings, so look up "2", not 2; with these raw Map types get(2) still compiles but returns
     * null. Only provinces keeps insertion order; the HashMap-based tables, provinceCities among
     * them, iterate in no fixed order.
     */
    public static final Map codeTable1 = new CodeTable1Map();

    public static final Map codeTable2 = new CodeTable2Map();

    public static final Map codeTable3 = new CodeTable3Map();

    public static final Map codeTable4 = new CodeTable4Map();

    public static final Map codeTable5 = new CodeTable5Map();

    public static final Map codeTable6 = new CodeTable6Map();

    public static final Map codeTable7 = new CodeTable7Map();

    public static final Map codeTable8 = new CodeTable8Map();

    public static final Map codeTable9 = new CodeTable9Map();

    public static final Map codeTable10 = new CodeTable10Map();

    public static final Map codeTable11 = new CodeTable11Map();

    public static final Map codeTable12 = new CodeTable12Map();

    public static final Map codeTable13 = new CodeTable13Map();

    public static final Map codeTable14 = new CodeTable14Map();

    public static final Map codeTable15 = new CodeTable15Map();

    public static final Map codeTable16 = new CodeTable16Map();

    public static final Map codeTable17 = new CodeTable17Map();

    public static final Map codeTable18 = new CodeTable18Map();

    public static final Map codeTable19 = new CodeTable19Map();

    public static final Map codeTable20 = new CodeTable20Map();

    public static final Map codeTable21 = new CodeTable21Map();

    public static final Map codeTable22 = new CodeTable22Map();

    public static final Map codeTable23 = new CodeTable23Map();

    public static final Map codeTable24 = new CodeTable24Map();

    public static final Map codeTable25 = new CodeTable25Map();

    public static final Map codeTable26 = new CodeTable26Map();

    public static final Map codeTable27 = new CodeTable27Map();

    public static final Map codeTable28 = new CodeTable28Map();

    public static final Map codeTable29 = new CodeTable29Map();

    public static final Map codeTable30 = new CodeTable30Map();

    public static final Map codeTable31 = new CodeTable31Map();

    /** 教育程度 */
    public static final Map educationLevels = new EducationLevelMap();

    /** 宗教信仰 */
    public static final Map religions = new ReligionMap();

    /** 民族 */
    public static final Map ethnicities = new EthnicityMap();

    /** 车辆 */
    public static final Map carOwnershipStates = new CarOwnershipMap();

    /** 专业大类 */
    public static final Map majorCategories = new MajorCategoryMap();

    /** 不限/有 */
    public static final Map yesNoAnyOptions = new YesNoAnyMap();

    /** 省份 */
    public static final Map provinces = new ProvinceMap();

    /** 省份及其城市 */
    public static final Map provinceCities = new ProvinceCityMap();

    /**
     * This is a list rather than a map, so its entries are reached by index, not by code.
     */
    public static final ArrayList codeList = new SmileyList();
}
