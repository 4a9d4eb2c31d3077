/*
 * Maps housing codes "1" to "7" to Chinese labels, with "7" as the undisclosed choice. There is no
 * "0" entry.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class HousingMap  extends HashMap  {

	private static final long serialVersionUID = 1L;
	
	HousingMap() {
		this.put("1", "与父母同住");
		this.put("2", "租房");
		this.put("3", "已购房(有贷款)");
		this.put("4", "已购房(无贷款)");
		this.put("5", "住单位房");
		this.put("6", "住亲朋家");
		this.put("7", "保密");
	}
}
