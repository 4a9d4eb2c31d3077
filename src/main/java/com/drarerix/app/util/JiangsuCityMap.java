package com.drarerix.app.util;

import java.util.LinkedHashMap;

class JiangsuCityMap extends LinkedHashMap {
    private static final long serialVersionUID = 1L;

    /**
     * Codes 283 to 308, the largest shown range. Towns are coded like cities, so a value such as
     * "299" is a valid city choice here.
     */
    JiangsuCityMap() {
        super();
        // 17-江苏
        put("0", "未填");
        put("283", "南京"); // 283-江苏南京市
        put("284", "常熟"); // 284-江苏常熟市
        put("285", "常州"); // 285-江苏常州市
        put("286", "海门"); // 286-江苏海门市
        put("287", "淮安"); // 287-江苏淮安市
        put("288", "江都"); // 288-江苏江都市
        put("289", "江阴"); // 289-江苏江阴市
        put("290", "昆山"); // 290-江苏昆山市
        put("291", "连云港"); // 291-江苏连云港市
        put("292", "南通"); // 292-江苏南通市
        put("293", "启东"); // 293-江苏启东市
        put("294", "沭阳"); // 294-江苏沭阳县
        put("295", "宿迁"); // 295-江苏宿迁市
        put("296", "苏州"); // 296-江苏苏州市
        put("297", "太仓"); // 297-江苏太仓市
        put("298", "泰州"); // 298-江苏泰州市
        put("299", "同里"); // 299-江苏同里
        put("300", "无锡"); // 300-江苏无锡市
        put("301", "徐州"); // 301-江苏徐州市
        put("302", "盐城"); // 302-江苏盐城市
        put("303", "扬州"); // 303-江苏扬州市
        put("304", "宜兴"); // 304-江苏宜兴市
        put("305", "仪征"); // 305-江苏仪征市
        put("306", "张家港"); // 306-江苏张家港市
        put("307", "镇江"); // 307-江苏镇江市
        put("308", "周庄"); // 308-江苏周庄
    }
}
