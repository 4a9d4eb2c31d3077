/*
 * Stores values as strings in the app's shared preferences and reads them back, wrapping text that
 * looks like JSON.
 */
package com.drarerix.app.util;

import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.JsonArrayWrapper;
import com.drarerix.app.model.JsonObjectWrapper;

public class PreferenceCache {
	public static Object objectForKey(String key) {
		// A missing key yields an empty string, which is returned unchanged.
		String result = MyApp._perferences().getString(key, "");
		if (result == null) return null;
		// Only the first character is checked: text starting with { or [ becomes a JSON wrapper,
		// and anything else stays a String.
		if (result.startsWith("{")) {
			return new JsonObjectWrapper(result);
		} else if (result.startsWith("[")) {
			return new JsonArrayWrapper(result);
		} else {
			return result;
		}
	}

	public static void removeObjectForKey(String key) {
		MyApp._perferences().edit().remove(key).apply();
	}

	public static void saveObject(String key, Object val) {
		// val must be non-null because its toString is what gets stored; apply writes to disk
		// asynchronously.
		MyApp._perferences().edit().putString(key, val.toString()).apply();
	}
}
