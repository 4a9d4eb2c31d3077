/*
 * Holds the app's code tables as shared static maps, each mapping a decimal code string to its
 * label, so a stored code can be turned into text by a single lookup. Every map is built once,
 * when this class is first loaded. The final modifier fixes only the reference, so a put on any
 * table changes it for every reader. The tables shown here all begin at key "0", meaning 未填 or 不限.
 */
package com.drarerix.app.util;

import com.drarerix.app.model.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 这里保存所有的代码表数据
 * key表示代码,value表示具体内容
 */
@SuppressWarnings("rawtypes")
public class CodeTables {
    public static final Map<String, String> bloodTypes = new BloodTypeMap();

    public static final Map<String, String> constellations = new ConstellationMap();

    public static final Map<String, String> works = new IndustryMap();

    public static final Map<String, String> houses = new HousingMap2();

    public static final Map<String, String> needChildren = new WillingnessMap();

    public static final Map<String, String> hobbyTypes = new CharmMap();

    public static final Map<String, String> charmBodies = new PhysicalFeatureMap();

    public static final Map<String, String> salaries = new IncomeRangeMap();

    public static final Map<String, String> wedlocks = new MarriageStatusMap();

    public static final Map<String, String> educations = new EducationMap2();

    /**
     * Uses EducationLevelMap2, not the EducationLevelMap behind educationLevels, so the two tables
     * can differ in their codes and labels.
     */
    public static final Map<String, String> mateEducations = new EducationLevelMap2();

    public static final Map<String, String> intimacies = new AbilityMap();

    public static final Map<String, String> liveParents = new ConditionMap();

    public static final Map<String, String> loveAtDistances = new StatusLabelMap();

    public static final Map<String, String> mateLevels = new RealNameFilterMap();

    public static final Map<String, String> mateSalaries = new IncomeFilterMap();

    public static final Map<String, String> mateHouses = new HousingNeedMap();

    /** 教育程度 */
    public static final Map<String, String> educationLevels = new EducationLevelMap();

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
    public static final Map<String, String> provinces = new ProvinceMap();

    /** 省份及其城市 */
    public static final Map<String, RequestParams> provinceCities = new ProvinceCityMap();

    /**
     * A raw ArrayList filled by SmileyList; this declaration does not fix its element type.
     */
    public static final ArrayList smileys = new SmileyList();
}
