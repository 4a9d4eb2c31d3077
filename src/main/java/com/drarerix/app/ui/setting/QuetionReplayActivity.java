/*
 * Hosts QuetionReplayFragment under a "设置" title bar. The fragment replaces the container without
 * a back-stack entry, title taps go to QuestionReplayBackClickListener, and analytics hooks run in
 * onPause and onResume.
 */
package com.drarerix.app.ui.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 回复问题
 */
public class QuetionReplayActivity extends BaseActivity {
	
	private FragmentTransaction transaction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
		getToolbarLayout().setTitle("设置");
		getToolbarLayout().backEnable(false);
		getToolbarLayout().showAsUpEnable(true);
		transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = Fragment.instantiate(this, QuetionReplayFragment.class.getName());
		transaction.replace(R.id.fragment, fragment).commit();
		getToolbarLayout().getTitle().setOnClickListener(titleClickListener);
	}
	
	
	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when onCreate attaches it to the title.
	 */
	View.OnClickListener titleClickListener = new QuestionReplayBackClickListener(this);
	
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
