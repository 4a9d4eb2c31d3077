/*
 * Stand-in for the WeChat SDK's API factory (com.tencent.mm.opensdk.openapi.WXAPIFactory), as
 * ui/shop/PayFragment calls it.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	/**
	 * appId and checkSignature are ignored here, unlike the SDK.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI(context);
	}
}
