/*
 * Stand-in for the WeChat SDK's API object (com.tencent.mm.opensdk.openapi.IWXAPI), as ui/shop uses
 * it. It plays an installed WeChat in which the user cancels every payment: sendReq answers through
 * the app's WeChat callback activity, <package>.wxapi.WXPayEntryActivity, started with the int extra
 * "errCode" = -2 (cancelled). Only a test's own call to setPaidForTest(true) makes it answer 0 (paid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
	private static volatile boolean paidForTest;

	private final Context context;

	IWXAPI(Context context) {
		this.context = context;
	}

	/**
	 * Tests only: the answer the next pay requests get.
	 */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public boolean registerApp(String appId) {
		return true;
	}

	/**
	 * Fixed true here, whereas the SDK checks whether WeChat is installed.
	 */
	public boolean isWXAppInstalled() {
		return true;
	}

	public boolean sendReq(PayReq req) {
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		// The SDK answers with a PayResp that handleIntent reads, not with this plain extra.
		intent.putExtra("errCode", paidForTest ? 0 : -2);
		context.startActivity(intent);
		return true;
	}
}
