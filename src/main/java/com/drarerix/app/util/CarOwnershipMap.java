/*
 * Car ownership code table: "0" means not filled, "1" no car, "2" car bought.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class CarOwnershipMap extends HashMap {
        private static final long serialVersionUID = 1L;
        
        CarOwnershipMap() {
            put("0", "未填");
            put("1", "未购车");
            put("2", "已购车");
        }
    }
