package com.drarerix.app.util;

import java.util.LinkedHashMap;

class HenanCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * Codes 230 to 248. Because this is a LinkedHashMap, a list built from it shows entries in
     * exactly this put order, so insert new ones where they should appear.
     */
    HenanCityMap() {
        super();
        // 13-河南
        put("0", "未填");
        put("230", "郑州"); // 230-河南郑州市
        put("231", "安阳"); // 231-河南安阳市
        put("232", "鹤壁"); // 232-河南鹤壁市
        put("233", "潢川"); // 233-河南潢川县
        put("234", "焦作"); // 234-河南焦作市
        put("235", "济源"); // 235-河南济源市
        put("236", "开封"); // 236-河南开封市
        put("237", "漯河"); // 237-河南漯河市
        put("238", "洛阳"); // 238-河南洛阳市
        put("239", "南阳"); // 239-河南南阳市
        put("240", "平顶山"); // 240-河南平顶山市
        put("241", "濮阳"); // 241-河南濮阳市
        put("242", "三门峡"); // 242-河南三门峡市
        put("243", "商丘"); // 243-河南商丘市
        put("244", "新乡"); // 244-河南新乡市
        put("245", "信阳"); // 245-河南信阳市
        put("246", "许昌"); // 246-河南许昌市
        put("247", "周口"); // 247-河南周口市
        put("248", "驻马店"); // 248-河南驻马店市
    }
}
