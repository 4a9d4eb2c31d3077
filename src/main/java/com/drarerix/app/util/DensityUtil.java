/*
 * Converts between dp and pixels using the screen density, which is read once from the app context
 * and then cached.
 */
package com.drarerix.app.util;

import com.drarerix.app.base.MyApp;

public class DensityUtil {
	private static float density = 0;

	public static int dip2px(float dpValue) {
		if (density == 0) {
			density = MyApp.getAppContext().getResources().getDisplayMetrics().density;
		}
		// Adding 0.5 before the int cast rounds non-negative values: at density 2.0, 10.3 dp gives
		// 21.1, so 21.
		return (int) (dpValue * density + 0.5f);
	}

	public static int px2dip(float pxValue) {
		if (density == 0) {
			density = MyApp.getAppContext().getResources().getDisplayMetrics().density;
		}
		return (int) (pxValue / density + 0.5f);
	}

}
