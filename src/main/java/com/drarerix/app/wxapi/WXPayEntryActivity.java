/*
 * Opened as the payment callback, this activity copies the incoming errCode into a Bundle under
 * "result", wraps it in a "weixin_result" intent tagged with type "wx_pay", sends it through
 * LocalBroadcastManager and finishes without showing anything.
 */
package com.drarerix.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.drarerix.app.base.MyApp;

/**
 * WeChat's payment callback (by WeChat's convention <package>.wxapi.WXPayEntryActivity). It passes
 * the int "errCode" (0 paid, -1 failed, -2 cancelled) on as the local "weixin_result" broadcast that
 * PayFragment listens for, then closes.
 */
public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = new Bundle();
		// A missing extra reads as -1.
		data.putInt("result", getIntent().getIntExtra("errCode", -1));
		Intent intent = new Intent("weixin_result");
		intent.putExtra("type", "wx_pay");
		intent.putExtra("data", data);
		// PayFragment registered its receiver on the application context.
		LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent);
		// Finishes straight after sending, since the activity has no content of its own.
		finish();
	}
}
