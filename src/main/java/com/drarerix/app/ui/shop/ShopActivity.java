/*
 * Purchase screen that hosts one of two fragments, chosen by the page_index extra: 0, also the
 * default, shows VipFragment, and any other value shows CurrencyFragment. Pause and resume are
 * reported to the analytics agent.
 */
package com.drarerix.app.ui.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.analytics.agent.Analytics;
import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;

public class ShopActivity extends BaseActivity {
  
	private Fragment contentFragment;
	private int pageIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipactivity);
		getToolbarLayout().backEnable(true);
		getToolbarLayout().setTitle("购买服务");
		getToolbarLayout().showAsUpEnable(true);
		pageIndex = getIntent().getIntExtra("page_index", 0);
		// Example: page_index 1 and page_index -1 both pick CurrencyFragment.
		if (pageIndex == 0) {
			contentFragment = Fragment.instantiate(this, VipFragment.class.getName());
		} else {
			contentFragment = Fragment.instantiate(this, CurrencyFragment.class.getName());
		}
		if (savedInstanceState == null) // a recreated activity keeps the fragment it restores
			addFragment(R.id.fragment_content_id, contentFragment);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this, "YOUR_ANALYTICS_APP_KEY");
	}
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this, "YOUR_ANALYTICS_APP_KEY");
	}
	

}
