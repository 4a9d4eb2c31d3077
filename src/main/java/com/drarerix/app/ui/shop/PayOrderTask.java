/*
 * Creates a payment order on a worker thread, then hands it to the matching payment route on the
 * main thread. The first execute() argument picks the route. createOrder stores the server reply
 * in that route's field (orderNos, unionPayOrder or wxOrder), and onOrderResult reads the same
 * field, so both must stay keyed by payType. A progress view shown in onPreExecute is dismissed
 * before any route runs. On failure, the caught exception's message is shown instead.
 */
package com.drarerix.app.ui.shop;

import android.os.AsyncTask;
import android.os.Message;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.JsonObjectWrapper;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.MessageUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayOrderTask extends AsyncTask<Integer, Void, Boolean> {
	final PayFragment fragment;
	private int payType = 0;
	private String[] orderNos;
	private String unionPayOrder;
	private JsonObjectWrapper wxOrder;

	public PayOrderTask(PayFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Runs on the main thread through onPostExecute. Alipay starts an AlipayPayThread with the
	 * second element of orderNos, because PayTask.pay blocks. UnionPay sends message 310 with the
	 * order string, or 320 when the reply was null. WeChat builds a PayReq from the reply's
	 * fields.
	 */
	protected void onOrderResult(Boolean success) {
		super.onPostExecute(success);
		fragment.activity.activityHelper.dismiss();
		if (success) {

			switch (payType) {
			case 11111: // Alipay
				DebugLog.error("-------------定单", "支付宝订单号=" + orderNos[1]);
				com.a.b.j.onEvent(fragment.getActivity(), "ailipay_order_success", "pass", "YOUR_ANALYTICS_APP_KEY");
				DebugLog.error("--result", "支付宝");
				AlipayPayThread alipayPayThread = new AlipayPayThread(fragment);
				alipayPayThread.setPayType(payType);
				alipayPayThread.setOrderInfo(orderNos[1]);
				alipayPayThread.start();
				break;
			case 22222: // UnionPay
				DebugLog.error("--result", "bank");
				Message msg = new Message();
				if (unionPayOrder != null) {
					msg.what = 310;
					msg.obj = unionPayOrder;
					fragment.payHandler.sendMessage(msg);
				} else {
					msg.what = 320;
					fragment.payHandler.sendMessage(msg);
				}
				
				break;

			// The WeChat client must be installed; without it only a toast is shown and no request
			// is sent.
			case 333333: // WeChat Pay
				if (fragment.wxApi.isWXAppInstalled()) {
					com.a.b.j.onEvent(fragment.getActivity(), "weixin_order_success", "pass", "YOUR_ANALYTICS_APP_KEY");
					
					String appId = "YOUR_WEIXIN_APP_ID";
					String partnerId = wxOrder.objectForKey("partnerid").stringValue();
					String prepayId = wxOrder.objectForKey("prepayid").stringValue();
					String nonceStr = wxOrder.objectForKey("noncestr").stringValue();
					String timeStamp = wxOrder.objectForKey("timestamp").stringValue();
					String sign = wxOrder.objectForKey("sign").stringValue();
					
					PayReq request = new PayReq();
					request.appId = appId;
					request.partnerId = partnerId;
					request.prepayId = prepayId;
					request.nonceStr = nonceStr;
					request.timeStamp = timeStamp;
					// A fixed package value, unlike the other fields, which all come from the
					// server reply.
					request.packageValue = "Sign=WXPay";
					request.sign = sign;
					fragment.wxApi.sendReq(request);
				} else {

					MessageUtils.makeText("请安装微信客户端");

				}
				break;
			}

		} else
			MessageUtils.makeText(errorMessage);

	}

	private String errorMessage;

	/**
	 * Runs on the worker thread; params[0] must be present and is kept in payType for
	 * onOrderResult. A code outside the three cases creates nothing and still returns true, so
	 * onOrderResult then matches no route. Each route sends the goods property, 0 and the goods
	 * description to UserService.
	 */
	protected Boolean createOrder(Integer... params) {
		payType = params[0];
		switch (payType) {
		case 11111: // Alipay

			try {
				orderNos = UserService.getAlipayOrderNo(fragment.goods.getGoodProperty(), 0, fragment.getGoodDesc(fragment.goods.getGoodName()));
			} catch (Exception e) {
				errorMessage = e.getMessage();
				com.a.b.j.onEvent(fragment.getActivity(), "ailipay_order_failure", "pass", "YOUR_ANALYTICS_APP_KEY");
				return false;
			}

			break;
		case 22222: // UnionPay

			try {
				unionPayOrder = UserService.getUnionPayOrder(fragment.goods.getGoodProperty(), 0, fragment.getGoodDesc(fragment.goods.getGoodName()));
			} catch (Exception e) {
				errorMessage = e.getMessage();
				com.a.b.j.onEvent(fragment.getActivity(), "bank_order_failure", "pass", "YOUR_ANALYTICS_APP_KEY");
				return false;
			}

			break;

		case 333333: // WeChat Pay

			try {
				wxOrder = UserService.getWeiXinOrder(fragment.goods.getGoodProperty(), 0, fragment.getGoodDesc(fragment.goods.getGoodName()));
			} catch (Exception e) {
				com.a.b.j.onEvent(fragment.getActivity(), "weixin_order_failure", "pass", "YOUR_ANALYTICS_APP_KEY");
				errorMessage = e.getMessage();
				return false;
			}

			break;
		}
		return true;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return createOrder(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onOrderResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.activity.activityHelper.show("请求支付中...");
	}
}
