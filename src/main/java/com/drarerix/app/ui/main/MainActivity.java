/*
 * The main screen after login. onCreate builds a five-page pager with navigation buttons, binds
 * BackgroundService, registers with EventDispatcher for events, and starts AMap location updates
 * with LocationReporter as the listener; onDestroy undoes these. Tabs change only through
 * selectTab, which keeps the page, the selected button and the centre title in step. Intents, both
 * at creation and later through onNewIntent, can pick a tab or continue on to the password page.
 */
package com.drarerix.app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.ui.setting.BindPhoneActivity;
import com.drarerix.app.util.BundleListener;
import com.drarerix.app.util.EventDispatcher;
import com.drarerix.app.util.LocationReporter;
import com.drarerix.app.util.MainViewPager;
import com.umeng.analytics.MobclickAgent;

/**
 * Main screen: five tabs (缘分, 搜索, 消息, 附近, 我的) in a pager, switched by the bottom navigation.
 */
public class MainActivity extends BaseActivity implements BundleListener {

	/** Navigation ids; the index of each is its page in MainPagerAdapter. */
	private static final int[] navIds = { R.id.nav_yuanfen, R.id.nav_search, R.id.nav_message,
			R.id.nav_nearby, R.id.nav_my };
	/**
	 * In the same order as navIds; selectTab indexes both arrays.
	 */
	private static final String[] titles = { "缘分", "搜索", "消息", "附近", "我的" };

	/** City of the last location fix, quoted by LocationChangeDialogTask. */
	String currentCity;

	private MainViewPager viewPager;
	private MainServiceConnection serviceConnection;
	private AMapLocationClient locationClient;

	/**
	 * Shows page index, marks its navigation view selected and sets the title.
	 */
	public void selectTab(int index) {
		// Out-of-range indexes are ignored, for example a bad main_tab_index extra.
		if (index < 0 || index >= navIds.length) {
			return;
		}
		viewPager.setCurrentItem(index);
		for (int i = 0; i < navIds.length; i++) {
			// Leaves exactly one navigation view selected.
			getViewById(navIds[i]).setSelected(i == index);
		}
		getToolbarLayout().getCenterTitle().setText(titles[index]);
	}

	/**
	 * main_tab_index selects a tab. JUMP_TO_RESET_PSW = 1 (after password recovery) goes on to the
	 * password page of BindPhoneActivity.
	 */
	private void handleIntent(Intent intent) {
		// Without the extra, the current page is selected again, which still refreshes the buttons
		// and the title; on first creation that is page 0.
		selectTab(intent.getIntExtra("main_tab_index", viewPager.getCurrentItem()));
		if (1 == intent.getIntExtra("JUMP_TO_RESET_PSW", -1)) {
			Intent resetIntent = new Intent(this, BindPhoneActivity.class);
			resetIntent.putExtra("JUMP_TO_RESET_PSW", 1);
			startActivity(resetIntent);
		}
	}

	/**
	 * Location events (type 3) may come off the main thread. A new city is kept and announced.
	 */
	@Override
	public void Notify(Bundle bundle) {
		if (bundle != null && bundle.getInt("type") == 3) {
			String city = bundle.getString("city");
			// A repeat of the same city shows nothing. The first city always counts, because
			// currentCity starts as null.
			if (!TextUtils.isEmpty(city) && !city.equals(currentCity)) {
				currentCity = city;
				// currentCity is written before the UI task is posted, so the dialog quotes the
				// new city.
				runOnUiThread(new LocationChangeDialogTask(this));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getToolbarLayout().backEnable(false);

		viewPager = (MainViewPager) getViewById(R.id.main_pager);
		// Every tab's page stays: its load tasks assume their fragment keeps its activity.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), this));
		MainNavClickListener navClickListener = new MainNavClickListener(this);
		for (int id : navIds) {
			bindClickListener(id, navClickListener);
		}

		serviceConnection = new MainServiceConnection(this);
		bindService(new Intent(this, BackgroundService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		EventDispatcher.getInstance().register(this);
		locationClient = new AMapLocationClient(getApplicationContext());
		locationClient.setLocationListener(new LocationReporter());
		locationClient.startLocation();

		// Runs last, after the pager and the navigation listeners exist, because selectTab uses
		// both.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for any later reads.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onDestroy() {
		locationClient.stopLocation();
		EventDispatcher.getInstance().remove(this);
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume, so the analytics agent can time each visit to this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
