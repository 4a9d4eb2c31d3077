/*
 * Stand-in for the WeChat SDK's API factory (obfuscated name com.tencent.b.b.h.e), as
 * ui/shop/PayFragment calls it.
 */
package com.tencent.b.b.h;

import android.content.Context;

public class e {

	public static a createWXAPI(Context context, String appId, boolean checkSignature) {
		return new a(context);
	}
}
