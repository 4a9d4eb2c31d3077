/*
 * Shows the order for the Goods passed in the launching intent's good_object extra and lets the
 * user pay by bank card, Alipay or WeChat. Each pay button starts a PayOrderTask with a channel
 * code. Results come back three ways: through PayResultHandler on the main looper, through the
 * activity result forwarded by PayActivity, and through WeixinResultReceiver on a local broadcast
 * with action weixin_result. Each success path starts RefreshProfileTask, which reloads the user
 * and then calls showPaySuccess.
 */
package com.drarerix.app.ui.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.Goods;
import com.drarerix.app.widget.MessageDialog;
import com.drarerix.app.widget.MessageUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Bound to the main looper, so result handling, which shows toasts and starts tasks, runs on
	 * the UI thread.
	 */
	Handler payHandler = new PayResultHandler(this, Looper.getMainLooper());
	Goods goods;
	PayActivity activity;
	private TextView countView;
	private TextView orderNoView;
	private TextView nameView;
	private TextView priceView;
	private TextView discardPriceView;
	private int channel = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		goods = getActivity().getIntent().getParcelableExtra(
				"good_object");
		
		// Without a goods extra nothing is bound: no views are filled, no listeners are set, no
		// receiver is registered, and activity and wxApi stay null.
		if (goods != null) {
			activity = (PayActivity) getActivity();
			countView = (TextView)getViewById(R.id.pay_good_count);
			orderNoView = (TextView)getViewById(R.id.pay_good_orderno);
			nameView = (TextView)getViewById(R.id.pay_good_name);
			priceView = (TextView)getViewById(R.id.pay_good_price);
			discardPriceView = (TextView)getViewById(R.id.pay_good_discard_price);
			// Displayed order number: first and last three digits of the current time
			String currTime = String.valueOf(System.currentTimeMillis());
			orderNoView.setText("订单号："+currTime.substring(0, 3)+currTime.substring(currTime.length()-3, currTime.length()));
			nameView.setText(goods.getGoodName());
			priceView.setText("¥"+goods.getGoodPrice());
			// A discard price of 0 hides the whole row, but its text is still set below.
			if (goods.getGoodDiscardPrice() == 0) {
				getViewById(R.id.pay_good_discard_layout).setVisibility(View.GONE);
			}
			discardPriceView.setText("¥"+goods.getGoodDiscardPrice());
			
			bindClickListener(R.id.pay_for_bank, this);
			bindClickListener(R.id.pay_for_alipay, this);
			bindClickListener(R.id.pay_for_weixing, this);
			// wxApi is assigned only here, so it stays null when no goods were passed.
			wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WEIXIN_APP_ID", true);
			wxApi.registerApp("YOUR_WEIXIN_APP_ID");
			IntentFilter intent = new IntentFilter();
			intent.addAction("weixin_result");
			// Registered on the application-context LocalBroadcastManager, the same instance
			// onDestroy unregisters from, so the receiver stops getting results once the fragment
			// is destroyed.
			LocalBroadcastManager.getInstance(MyApp.getAppContext()).registerReceiver(weixinResultReceiver, intent);
			// Long-pressing pay_for_qq copies that view's text to the clipboard.
			getViewById(R.id.pay_for_qq).setOnLongClickListener(new PayOrderCopyListener(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent is ignored. Otherwise pay_result is compared case-insensitively with
		// success, fail and cancel, and any other value does nothing.
		if (data == null) {
			return;
		}
		String msg = data.getExtras().getString("pay_result");
		if (msg.equalsIgnoreCase("success")) {
			Analytics.onEvent(getActivity(), "bank_pay_success", "pass", "YOUR_ANALYTICS_APP_KEY");
			new RefreshProfileTask(this).execute();
		} else if (msg.equalsIgnoreCase("fail")) {
			MessageUtils.makeText("支付失败");
		} else if (msg.equalsIgnoreCase("cancel")) {
			MessageUtils.makeText("取消支付");
		}
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Analytics page timing starts on attach and ends in onDetach, both under the name
		// PayFragment.
		Analytics.onPageStart(getActivity(), "PayFragment", "YOUR_ANALYTICS_APP_KEY");
	}
	
	/**
	 * Channel codes passed to PayOrderTask as its only argument, one for each pay button.
	 */
	private final int alipayType = 11111;
	private final int bankType = 22222;
	private final int weixinType = 333333;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pay_for_bank: 
			Analytics.onEvent(getActivity(), "click_bankpay_bnt", "pass", "YOUR_ANALYTICS_APP_KEY");
			new PayOrderTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bankType);
			break;
		case R.id.pay_for_alipay:
			Analytics.onEvent(getActivity(), "click_ailipay_bnt", "pass", "YOUR_ANALYTICS_APP_KEY");
			new PayOrderTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, alipayType);
			break;
		case R.id.pay_for_weixing:
			Analytics.onEvent(getActivity(), "click_weixin_bnt", "pass", "YOUR_ANALYTICS_APP_KEY");
			new PayOrderTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, weixinType);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Returns 0 when the text contains 红豆 and 1 for any other text; a null text throws.
	 */
	int getGoodDesc(String text) {
		if (text.contains("红豆")) {
			return 0;
		} else {
			return 1;
		}
	}
	IWXAPI wxApi;
	private BroadcastReceiver weixinResultReceiver = new WeixinResultReceiver(this);

	/**
	 * Called from RefreshProfileTask once the profile reload has succeeded.
	 */
	final void showPaySuccess() {
		MessageDialog dialog = new MessageDialog(getActivity());
		dialog.setMessage("    充值成功,幸福就要来了～    ");
		dialog.btnEnter("我知道了", null);
		dialog.show();
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(MyApp.getAppContext()).unregisterReceiver(weixinResultReceiver);
		super.onDestroy();
	}
	

	@Override
	public void onDetach() {
		super.onDetach();
		Analytics.onPageEnd(getActivity(), "PayFragment", "YOUR_ANALYTICS_APP_KEY");
	}
	

	@Override
	protected int setViewLayout() {
		return R.layout.pay_good_fragment;
	}

}
