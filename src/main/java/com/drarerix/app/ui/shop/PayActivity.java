/*
 * Hosts PayFragment in fragment_content_id under the purchase toolbar title and reports pause and
 * resume to the analytics agent. Activity results are forwarded to that fragment, which reads the
 * pay_result extra.
 */
package com.drarerix.app.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.analytics.agent.Analytics;
import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;

public class PayActivity extends BaseActivity  {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on by hand so that PayFragment's onActivityResult sees them. The
		// fragment is found by the PayFragment class name used as its tag.
		Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(PayFragment.class.getName());
		contentFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payactivity);
		getToolbarLayout().backEnable(true);
		getToolbarLayout().showAsUpEnable(true);
		getToolbarLayout().setTitle("购买服务");
		currentFragment = Fragment.instantiate(this,PayFragment.class.getName());
		if (savedInstanceState == null) // a recreated activity keeps the fragment it restores
			addFragment(R.id.fragment_content_id, currentFragment);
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
