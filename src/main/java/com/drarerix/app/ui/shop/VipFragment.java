/*
 * Offers three VIP plans and opens PayActivity with a Goods built for the tapped one, passed in
 * the good_object extra that PayFragment reads. Each plan sets a name, a price, a property and
 * type 1. The 90-day and yearly plans also set a discard price, which PayFragment shows next to
 * the price; the 30-day plan leaves it unset.
 */
package com.drarerix.app.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.Analytics;
import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.model.Goods;

public class VipFragment extends BaseFragment implements View.OnClickListener {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindClickListener(R.id.vip_thirty_day, this);
		bindClickListener(R.id.vip_ninety_day, this);
		bindClickListener(R.id.vip_one_year, this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Analytics.onPageStart(getActivity(), "VipFragment", "YOUR_ANALYTICS_APP_KEY");
	}

	@Override
	public void onClick(View v) {
		// Any other id still reaches startActivity with an empty Goods, although only the three
		// plan buttons are bound in onActivityCreated.
		Goods goods = new Goods();
		Intent intent = new Intent(getActivity(), PayActivity.class);
		switch (v.getId()) {
		case R.id.vip_thirty_day:
			goods.setGoodName("30天VIP会员");
			// Prices are whole numbers, 50, 90 and 298 for the three plans, which PayFragment
			// shows after a ¥ sign.
			goods.setGoodPrice(50);
			goods.setGoodType(1);
			goods.setGoodProperty(1);
			Analytics.onEvent(getActivity(), "pay_money", "pass", "YOUR_ANALYTICS_APP_KEY");
			break;
		case R.id.vip_ninety_day:
			goods.setGoodName("90天VIP会员");
			goods.setGoodPrice(90);
			goods.setGoodProperty(3);
			goods.setGoodType(1);
			goods.setGoodDiscardPrice(268);
			Analytics.onEvent(getActivity(), "pay_money", "pass", "YOUR_ANALYTICS_APP_KEY");
			break;
		case R.id.vip_one_year:
			goods.setGoodName("365天VIP会员");
			goods.setGoodProperty(12);
			goods.setGoodPrice(298);
			goods.setGoodType(1);
			goods.setGoodDiscardPrice(684);
			Analytics.onEvent(getActivity(), "pay_money", "pass", "YOUR_ANALYTICS_APP_KEY");
			break;
		default:
			break;
		}
		intent.putExtra("good_object", goods);
		startActivity(intent);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Analytics.onPageEnd(getActivity(), "VipFragment", "YOUR_ANALYTICS_APP_KEY");
	}

	
	@Override
	protected int setViewLayout() {
		return R.layout.vip_fragment;
	}

}
