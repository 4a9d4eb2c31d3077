/*
 * Maps housing codes "0"–"7" to labels, from "0" unfilled through renting and owning to "7" kept
 * private.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class HousingMap2 extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("0", "未填");
		put("1", "与父母同住");
		put("2", "租房");
		put("3", "已购房(有贷款)");
		put("4", "已购房(无贷款)");
		put("5", "住单位房");
		put("6", "住亲朋家");
		put("7", "保密");
	}
}
