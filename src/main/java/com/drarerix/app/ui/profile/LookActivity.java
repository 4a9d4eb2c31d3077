/*
 * Hosts LookFragment for one of several user lists chosen by the mode intent extra, giving the
 * toolbar a matching title, and reports resume and pause to analytics. LookFragment reads the same
 * mode extra from this activity's intent, so both must agree on it.
 */
package com.drarerix.app.ui.profile;

import android.os.Bundle;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class LookActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (UserService._user() == null) {
			return;
		}
		setContentView(R.layout.look_activity);
		// Mode defaults to 1 when the extra is absent; modes other than 1, 4, 5, 6 and 7 get no
		// title and no back or up navigation.
		int mode = getIntent().getIntExtra("mode", 1);
		if (mode == 1) {
			setupToolbar("谁看过我");
		} else if (mode == 4) {
			setupToolbar("黑名单");
		} else if (mode == 5) {
			setupToolbar("老乡汇");
		} else if (mode == 6) {
			setupToolbar("报名列表");
		} else if (mode == 7) {
			setupToolbar("红娘记录");
		}

		if (savedInstanceState == null) // a recreated activity keeps the fragment it restores
			addFragment(R.id.fragment_content_id, new LookFragment());
	}

	/**
	 * Sets the title and turns on back and up navigation together for every titled mode.
	 */
	private void setupToolbar(String title) {
		getToolbarLayout().setTitle(title);
		getToolbarLayout().backEnable(true);
		getToolbarLayout().showAsUpEnable(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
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
