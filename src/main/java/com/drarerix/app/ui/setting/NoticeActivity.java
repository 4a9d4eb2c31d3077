/*
 * Shows the do-not-disturb and ringtone switches. onCreate binds five check boxes and attaches a
 * separate listener class to each. It then fills them through loadSettings from the cached user
 * profile and AppSettings. Finally it starts NoticeConfigLoadTask with argument 1 and keeps it in
 * asyncTasks. The bottom bar starts NoticeSaveTask with argument 4, and onDestroy writes
 * ringtoneChanged back to AppSettings.
 */
package com.drarerix.app.ui.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.drarerix.app.R;
import com.drarerix.app.api.AppSettings;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.model.UserProfile;
import com.umeng.analytics.MobclickAgent;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
	
	private CheckBox pmCheck, likeCheck, seeMeCheck, disturbCheck, ringtoneCheck;  
	
	private RelativeLayout settingLayout;

	/**
	 * Package-visible; its value when the activity is destroyed becomes the stored ringtone
	 * setting.
	 */
	boolean ringtoneChanged;
	private boolean settingClicked = false;
	
	UserProfile user;
	
	/**
	 * Each profile flag counts as on only for the exact string "1"; null or any other value
	 * unchecks the box. With no cached user, nothing is touched, including the ringtone box.
	 * Because onCreate attaches the listeners first, every call here that changes a box's state
	 * also fires that box's listener.
	 */
	final void loadSettings() {
		user = UserService._user();
		
		if (user != null) {
			if ("1".equals(user.disturb)) {
				disturbCheck.setChecked(true);
			} else {
				disturbCheck.setChecked(false);
			}

			if ("1".equals(user.dis_pm)) {
				pmCheck.setChecked(true);
			} else {
				pmCheck.setChecked(false);
			}

			if ("1".equals(user.dis_seeme)) {
				seeMeCheck.setChecked(true);
			} else {
				seeMeCheck.setChecked(false);
			}

			if ("1".equals(user.dis_like)) {
				likeCheck.setChecked(true);
			} else {
				likeCheck.setChecked(false);
			}
			
			if (AppSettings.GetRingtone()) {
				ringtoneCheck.setChecked(true);
			} else {
				ringtoneCheck.setChecked(false);
			}
			
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bottom_setting:
			new NoticeSaveTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 4);
			settingClicked = true;
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		getToolbarLayout().setTitle("免打扰设置");
		getToolbarLayout().backEnable(true);
		getToolbarLayout().showAsUpEnable(true);
		
		disturbCheck = (CheckBox) findViewById(R.id.select1);
		pmCheck = (CheckBox) findViewById(R.id.select2);
		likeCheck = (CheckBox) findViewById(R.id.select6);
		seeMeCheck = (CheckBox) findViewById(R.id.select5);
		ringtoneCheck = (CheckBox) findViewById(R.id.ringtone);
		
		settingLayout = (RelativeLayout) findViewById(R.id.rl_bottom_setting);
		settingLayout.setOnClickListener(this);
		
		disturbCheck.setOnCheckedChangeListener(new DisturbSwitchListener(this));
		pmCheck.setOnCheckedChangeListener(new DisPmSwitchListener(this));
		seeMeCheck.setOnCheckedChangeListener(new DisSeemeSwitchListener(this));
		likeCheck.setOnCheckedChangeListener(new DisLikeSwitchListener(this));
		ringtoneCheck.setOnCheckedChangeListener(new NoticeSwitchListener(this));

		loadSettings();
		
		// Both argument values, 1 here and 4 for saving, are handed to the task classes as they
		// stand.
		asyncTasks.add(new NoticeConfigLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1));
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The ringtone switch is kept locally, saved or not.
		AppSettings.SetRingtone(ringtoneChanged);
		
	}
}
