/*
 * Maps dating-purpose codes marry, friend and both to display labels.
 */
package com.drarerix.app.util;

import java.util.HashMap;

final class DatingPurposeMap extends HashMap {
	private static final long serialVersionUID = 1L;
	{
		put("marry", "征婚");
		put("friend", "交友");
		put("both", "两者皆可");
	}
}
