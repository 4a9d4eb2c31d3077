/*
 * Hosts the list of users the signed-in user follows, under a back-enabled toolbar, and reports
 * resume and pause to analytics.
 */
package com.drarerix.app.ui.profile;

import android.os.Bundle;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class LikeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no signed-in user the method returns before any layout, toolbar or fragment is set
		// up.
		if (UserService._user() == null) {
			return;
		}
		setContentView(R.layout.like_activity);

		getToolbarLayout().backEnable(true);
		getToolbarLayout().showAsUpEnable(true);
		getToolbarLayout().setTitle("我关注的");

		if (savedInstanceState == null) // a recreated activity keeps the fragment it restores
			addFragment(R.id.fragment_content_id, new LikeFragment());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the MobclickAgent.onResume call in onResume, so each visible stretch of the
		// screen is opened and closed for analytics.
		MobclickAgent.onPause(this);
		com.a.b.j.onPause(this, "YOUR_ANALYTICS_APP_KEY");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		com.a.b.j.onResume(this, "YOUR_ANALYTICS_APP_KEY");
	}

}
