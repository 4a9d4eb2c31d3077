/*
 * Hosts the phone-settings screen and picks its first page from the cached user's phone number.
 * onCreate sets up the title bar, then begins one fragment transaction, which showPhoneFragment
 * fills and commits. If a phone number is present, the password fragment is shown; otherwise the
 * phone-binding fragment is shown. Either branch pushes a back-stack entry, so the first page
 * counts as exactly one entry, and onKeyDown relies on that count to finish the activity.
 * Analytics hooks run in onPause and onResume.
 */
package com.drarerix.app.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class BindPhoneActivity extends BaseActivity{
	private FragmentTransaction fragmentTransaction;
	private int pageType =1;

	View.OnClickListener titleClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Public and static, so any class can reach the title bar through it; each onCreate overwrites
	 * it with the bar of the newest instance.
	 */
	public static TitleBar titleBar;
	
	/**
	 * Commits the transaction begun in onCreate, so it must run after fragmentTransaction is set
	 * and only once per transaction.
	 */
	private void showPhoneFragment(){
		DebugLog.error("phone ,phone      = ", UserService._user().phone);
		if(UserService._user().phone != null && (!UserService._user().phone.equals(""))){//绑定了手机号码，进入修改密码
			Fragment fragment = Fragment.instantiate(this, UserPasswordsettingFragment.class.getName());
			Bundle bundle = new Bundle();
			Intent intent = getIntent();
			// HINT_PWD is added only when the launching intent carries JUMP_TO_RESET_PSW equal to
			// 1; the default -1 covers an absent extra, and in every other case the password
			// fragment gets no arguments.
			if (null!= intent && 1 == intent.getIntExtra("JUMP_TO_RESET_PSW", -1)) {
				bundle.putString("HINT_PWD", "1");
				fragment.setArguments(bundle);
			}
			fragmentTransaction.add(R.id.fragment, fragment).addToBackStack("UserSetting").commit();		
		}else{
			Fragment fragment = Fragment.instantiate(this, bindphoneFragment.class.getName());
			Bundle bundle = new Bundle();
			// pageType is never changed in this class, so the binding fragment always receives 1
			// here.
			bundle.putInt("SETING_PAGE", pageType);
			fragment.setArguments(bundle);
			fragmentTransaction.add(R.id.fragment, fragment).addToBackStack("bindponeFragment").commit();		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
		titleBar = getToolbarLayout();
		titleBar.setTitle("手机认证");
		titleBar.backEnable(false);
		titleBar.showAsUpEnable(true);
		fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		showPhoneFragment();
		titleBar.getTitle().setOnClickListener(new BindPhoneBackListener(this));
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With two or more entries, back pops the top page; with exactly one, the initial page, it
		// closes the activity. Other keys, or an empty stack, fall through to default handling,
		// and returning true marks the key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 1) {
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
