/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), as ui/shop/AlipayPayThread
 * calls it. There is no Alipay here, so pay() answers as if the user cancelled: resultStatus 6001,
 * in the "resultStatus={..};result={..};memo={..}" form that util.alipay.PayResult reads.
 * Only a test's own call to setPaidForTest(true) makes it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paidForTest;

	public PayTask(Activity activity) {
	}

	/**
	 * Tests only: the answer the next pay() calls give.
	 */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * Blocks until the payment ends (here at once); call it off the UI thread.
	 */
	public String pay(String orderInfo) {
		// Unlike Alipay's PayTask, no payment screen opens here: orderInfo is ignored and the
		// answer comes at once.
		if (paidForTest) {
			return "resultStatus={9000};result={};memo={}";
		}
		return "resultStatus={6001};result={};memo={用户取消}";
	}
}
