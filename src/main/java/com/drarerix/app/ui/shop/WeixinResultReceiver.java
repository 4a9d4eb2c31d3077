/*
 * Receives WeChat payment results that arrive as local broadcasts and reports them to PayFragment.
 * Only a type of wx_pay with a data bundle whose result is 0 counts as success and starts
 * RefreshProfileTask. Every other broadcast, including one with no bundle or a nonzero result,
 * shows the failure toast.
 */
package com.drarerix.app.ui.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.analytics.agent.Analytics;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.MessageUtils;

class WeixinResultReceiver extends BroadcastReceiver {

	final PayFragment fragment;

	WeixinResultReceiver(PayFragment payFragment) {
		fragment = payFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String type = intent.getStringExtra("type");
		Bundle data = intent.getBundleExtra("data");
		if ("wx_pay".equalsIgnoreCase(type)) {
			if (data != null) {
				// getInt returns 0 when the key is absent, so a wx_pay bundle without a result key
				// also takes the success path.
				int result = data.getInt("result");
				if (result == 0) {
					DebugLog.e("WWWWWW", "进入了微信回调接口");
					Analytics.onEvent(fragment.getActivity(), "weixin_pay_success", "pass", "YOUR_ANALYTICS_APP_KEY");
					new RefreshProfileTask(fragment).execute();
					return;
				}
			}
		}
		MessageUtils.makeText("支付失败，请选择其它支付方式");
	}
}
