/*
 * Shows the recharge goods list and, for some users, a banner that lets them claim a free VIP day.
 * onActivityCreated attaches a RechargeGoodsAdapter that is given this fragment. onClick opens
 * PayActivity with the Goods stored in the tag of an item_btn view, and hands the banner's
 * get_vip_id click to receiveVip. onResume calls refreshVipEntry, which decides whether the banner
 * is shown from the user's gender, the VIP status and a stored TodayVip flag. Claiming runs
 * VipOneDayTask, and on success it calls back showVipReceived.
 */
package com.drarerix.app.ui.shop;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.analytics.agent.Analytics;
import com.drarerix.app.R;
import com.drarerix.app.adapter.RechargeGoodsAdapter;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseListFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.Goods;
import com.drarerix.app.util.DensityUtil;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.widget.MessageDialog;

public class CurrencyFragment extends BaseListFragment implements View.OnClickListener {

	private RechargeGoodsAdapter adapter;
	private View vipView;

	/**
	 * Called by VipOneDayTask on success. It sets the TodayVip preference so refreshVipEntry hides
	 * the banner on later resumes, updates the cached user's VIP fields, and shows the expiry date
	 * formatted by AppUtils.timestamp2Date2 with a fixed end-of-day time appended.
	 */
	void showVipReceived(String vip_expiretime) {
		MyApp._perferences().edit().putBoolean("TodayVip", true).apply();
		UserService._user().vip_status = "1";
		UserService._user().vip_expiretime = vip_expiretime;
		MessageDialog dialog = new MessageDialog(getActivity());
		dialog.setShowTitle(true);
		dialog.setTitle("会员领取成功");
		dialog.setMessage("会员到期时间：" + AppUtils.timestamp2Date2(vip_expiretime)
				+ " 24:00");
		dialog.btnEnter("确定", null);
		dialog.show();
	}

	private void receiveVip() {
		// A bound phone number is required before the free VIP day can be claimed
		if (TextUtils.isEmpty(UserService._user().phone)) {
			MessageDialog dialog = new MessageDialog(getActivity());
			dialog.setMessage("为保证交友真实性领取VIP前必须验证手机号码");
			dialog.btnLeft("不用了", null);
			dialog.btnRight("立刻领", new CurrencyBindClickListener(this));
			dialog.show();
		} else {
			// Removes the 45dp top padding added in refreshVipEntry and hides the banner before
			// the request starts, so it cannot be tapped a second time while the task runs.
			getRecyclerView2().setPadding(0, 0, 0, 0);
			vipView.setVisibility(View.GONE);
			new VipOneDayTask(this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
		}
	}
	private void refreshVipEntry() {
		boolean todayVip = MyApp._perferences().getBoolean("TodayVip", false);
		// The banner shows only when gender is "2", the TodayVip flag is unset and vip_status is
		// not "1". Both gender and vip_status are dereferenced here, so they must be non-null.
		if (UserService._user().gender.equals("2") && !todayVip && !UserService._user().vip_status.equals("1")) {
			// The top padding makes room for the banner in the tip container above the list. The
			// view is inflated on the first resume only and reused on later ones.
			getRecyclerView2().setPadding(0, DensityUtil.dip2px(45.0f), 0, 0);
			if (vipView == null) {
				vipView = getActivity().getLayoutInflater().inflate(
						R.layout.get_vip_layout, null);
				getTipContent().addView(vipView);
			} else {
				vipView.setVisibility(View.VISIBLE);
			}
			// get_vip_id is looked up in the fragment's view and wired to onClick each time the
			// banner is shown.
			getViewById(R.id.get_vip_id).setOnClickListener(this);
		} else {
			if (vipView != null) {
				getRecyclerView2().setPadding(0, 0, 0, 0);
				vipView.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new RechargeGoodsAdapter(this);
		getRecyclerView2().setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_btn:
			Goods goods = (Goods) v.getTag();
			Intent intent = new Intent(getActivity(), PayActivity.class);
			intent.putExtra("good_object", goods);
			startActivity(intent);
			break;
		case R.id.get_vip_id:
			Analytics.onEvent(getActivity(), "receive_vip", "pass", "YOUR_ANALYTICS_APP_KEY");
			receiveVip();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshVipEntry();
	}

}
