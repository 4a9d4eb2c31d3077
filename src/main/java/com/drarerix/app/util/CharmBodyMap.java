/*
 * Maps sparse numeric codes (2, 3, 5, 10, 11 and 14) to body-part labels, so a code between them
 * such as "4" returns null on lookup.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class CharmBodyMap extends HashMap {

	private static final long serialVersionUID = 1L;

	CharmBodyMap() {
        this.put("2", "眼睛");
        this.put("3", "嘴唇");
        this.put("5", "锁骨");
        this.put("10", "胸");
        this.put("11", "臀");
        this.put("14", "手");
    }
}
