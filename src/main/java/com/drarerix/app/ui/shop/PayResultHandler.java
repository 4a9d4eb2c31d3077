/*
 * Main-thread handler that turns payment messages into feedback for PayFragment. A what of 100
 * carries an Alipay result string, which PayResult parses before the code branches on its status.
 * 310 carries a UnionPay transaction number and starts the UnionPay payment. 320 reports that
 * creating the UnionPay order failed. Any other what value is ignored.
 */
package com.drarerix.app.ui.shop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.analytics.agent.Analytics;
import com.drarerix.app.util.alipay.PayResult;
import com.drarerix.app.widget.MessageUtils;
import com.unionpay.UPPayAssistEx;

class PayResultHandler extends Handler {

	final PayFragment fragment;

	PayResultHandler(PayFragment payFragment, Looper mainLooper) {
		super(mainLooper);
		fragment = payFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String resultInfo = payResult.getResultStatus();
			// Status 9000 reloads the profile through RefreshProfileTask. 8000, 6001 and 6002 only
			// log an event and show a toast. Any other status, null included, since
			// TextUtils.equals accepts null, takes the failure branch.
			if (TextUtils.equals(resultInfo, "9000")) {
				Analytics.onEvent(fragment.getActivity(), "ali_pay_success", "pass", "YOUR_ANALYTICS_APP_KEY");
				new RefreshProfileTask(fragment).execute();
			} else if (TextUtils.equals(resultInfo, "8000")) {
				Analytics.onEvent(fragment.getActivity(), "comfire_result", "pass", "YOUR_ANALYTICS_APP_KEY");
				MessageUtils.makeText("支付结果确认中");
			} else if (TextUtils.equals(resultInfo, "6001")) {
				Analytics.onEvent(fragment.getActivity(), "cancle_pay", "pass", "YOUR_ANALYTICS_APP_KEY");
				MessageUtils.makeText("取消支付");
			} else if (TextUtils.equals(resultInfo, "6002")) {
				Analytics.onEvent(fragment.getActivity(), "network _failure", "pass", "YOUR_ANALYTICS_APP_KEY");
				MessageUtils.makeText("网络联接错误");
			} else {
				Analytics.onEvent(fragment.getActivity(), "pay_failure", "pass", "YOUR_ANALYTICS_APP_KEY");
				MessageUtils.makeText("支付失败");
			}
			break;
		case 310:
			String tn = msg.obj.toString();
			// Mode "00" is passed to startPay as is. fragment.activity is set only when
			// PayFragment received goods, so this path relies on that.
			String mode = "00";
			int payResultCode = UPPayAssistEx.startPay(fragment.activity, null, null, tn, mode);
			// -1: the UnionPay plugin has to be installed first
			if (payResultCode == -1) {
				Analytics.onEvent(fragment.getActivity(), "bank_order_success", "pass", "YOUR_ANALYTICS_APP_KEY");
				UPPayAssistEx.installUPPayPlugin(fragment.activity);
			}
			break;
		case 320:
			MessageUtils.makeText("生成银联订单失败，请稍候再试");
			break;
		}
	}
}
