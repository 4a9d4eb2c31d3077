/*
 * Stand-in for the UnionPay payment plugin SDK (com.unionpay.UPPayAssistEx), as
 * ui/shop/PayResultHandler calls it. startPay returns 0 (the plugin is there) and then the calling
 * activity receives, through onActivityResult on the main thread, an Intent whose "pay_result" is
 * "cancel": there is no bank here, so the user always cancels. Only a test's own call to
 * setPaidForTest(true) makes it answer "success".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UPPayAssistEx {
	private static final int REQUEST_CODE = 10;
	private static volatile boolean paidForTest;

	/**
	 * Tests only: the answer the next payments give.
	 */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * tn and mode go unused here, unlike the SDK, which pays the order that tn names.
	 */
	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		final Activity activity = (Activity) context;
		final Intent data = new Intent();
		data.putExtra("pay_result", paidForTest ? "success" : "cancel");
		// The pay screen answers after startPay has returned, as a real one would.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				deliverResult(activity, data);
			}
		});
		return 0;
	}

	/**
	 * Never needed: startPay does not answer -1 (plugin missing).
	 */
	public static void installUPPayPlugin(Context context) {
	}

	private static void deliverResult(Activity activity, Intent data) {
		try {
			// The SDK opens its pay screen for a result with request code 10; here the answer goes
			// straight to onActivityResult.
			Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
					int.class, int.class, Intent.class);
			onActivityResult.setAccessible(true);
			onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
