/*
 * Maps bill-payment codes aa, male and female to their display labels.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class DateBillingMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("aa", "AA制");
		put("male", "男生买单");
		put("female", "女生买单");
	}
}
