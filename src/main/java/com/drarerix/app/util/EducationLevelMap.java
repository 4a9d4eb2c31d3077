/*
 * Education level table from "0" (不限, no restriction) up to "5" (博士及以上); a higher code means a
 * higher level.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class EducationLevelMap extends HashMap {
        private static final long serialVersionUID = 1L;
        
        EducationLevelMap() {
            put("0", "不限");
            put("1", "高中及以下");
            put("2", "大专");
            put("3", "本科");
            put("4", "硕士");
            put("5", "博士及以上");
        }
    }
