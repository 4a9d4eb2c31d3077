/*
 * Two-choice table: "0" means no restriction (不限), and "1" means present (有).
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class YesNoAnyMap extends HashMap {
        private static final long serialVersionUID = 1L;
        
        YesNoAnyMap() {
            put("0", "不限");
            put("1", "有");
        }
    }
