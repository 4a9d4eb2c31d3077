/*
 * Hosts UserSettingFragmentnew and pushes it under the back-stack name "UserSetting", so the first
 * page counts as exactly one entry. onKeyDown pops while more than one entry remains and finishes
 * the activity at exactly one. Title taps go to BackStackClickListener, and analytics hooks run in
 * onPause and onResume.
 */
package com.drarerix.app.ui.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity {

	private FragmentTransaction transaction;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
		getToolbarLayout().setTitle("设置");
		getToolbarLayout().backEnable(false);
		getToolbarLayout().showAsUpEnable(true);
		transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = Fragment.instantiate(this, UserSettingFragmentnew.class.getName());
		transaction.replace(R.id.fragment, fragment).addToBackStack("UserSetting").commit();	
		getToolbarLayout().getTitle().setOnClickListener(titleClickListener);
	}

	/**
	 * Set during construction, before onCreate attaches it to the title.
	 */
	View.OnClickListener titleClickListener = new BackStackClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The keyboard is closed on every key event, including keys other than back, before the
		// back-stack check.
		closeInputMethod();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		com.a.b.j.onPause(this, "YOUR_APP_KEY");
	}

	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		com.a.b.j.onResume(this, "YOUR_APP_KEY");
	}
}
