package com.drarerix.app.util;

import java.util.LinkedHashMap;

class HunanCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * Codes 269 to 282, capital first then pinyin order, so code order and display order are the
     * same.
     */
    HunanCityMap() {
        super();
        // 16-湖南
        put("0", "未填");
        put("269", "长沙"); // 269-湖南长沙市
        put("270", "常德"); // 270-湖南常德市
        put("271", "郴州"); // 271-湖南郴州市
        put("272", "衡阳"); // 272-湖南衡阳市
        put("273", "怀化"); // 273-湖南怀化市
        put("274", "吉首"); // 274-湖南吉首市
        put("275", "娄底"); // 275-湖南娄底市
        put("276", "邵阳"); // 276-湖南邵阳市
        put("277", "湘潭"); // 277-湖南湘潭市
        put("278", "益阳"); // 278-湖南益阳市
        put("279", "岳阳"); // 279-湖南岳阳市
        put("280", "永州"); // 280-湖南永州市
        put("281", "张家界"); // 281-湖南张家界市
        put("282", "株洲"); // 282-湖南株洲市
    }
}
