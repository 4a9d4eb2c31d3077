/*
 * Profile-completion screen with two tabs, personal info and hobbies, shown by a MainViewPager and
 * labelled by a PagerSlidingTabStrip. MyPagerAdapter creates each tab's fragment the first time it
 * is asked for and stores it on the activity fields, so later getItem calls return the same
 * instance. onCreate sets displayMetrics before configureTabStrip, which converts dp and sp sizes
 * with it.
 */
package com.drarerix.app.ui.userinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.util.MainViewPager;
import com.drarerix.app.widget.PagerSlidingTabStrip;

import java.lang.reflect.Field;

/**
 * 完善资料页面
 */
public class CompleteUserInformationActivity extends BaseActivity {

	/**
	 * Null until onCreate reads the resources' metrics, and used only to turn dp and sp into
	 * pixels.
	 */
	private DisplayMetrics displayMetrics;
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Null until MyPagerAdapter first asks for the page; kept for reuse afterwards.
	 */
	TagChoiceFragment tagChoiceFragment;
	EditUserInfofragment editInfoFragment;

	/**
	 * Tab界面设置
	 */
	private void configureTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);// 设置分隔线颜色（这里设置为透明，则相当于设置分隔线不可见）
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));// 设置tabs标题底部横线高度
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));// 设置tabs指示器高度
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));// 设置字体大小
		tabStrip.setIndicatorColor(Color.parseColor("#F953AA"));// 设置指示器的颜色
		tabStrip.setSelectedTextColor(Color.parseColor("#F953AA"));// 设置选中Tab的字体颜色
		tabStrip.setTabBackground(0);
	}

	/**
	 * Uses reflection to set ViewConfiguration's hidden static sHasPermanentMenuKey to false, so
	 * the device is treated as having no hardware menu key and the overflow menu shows. If the
	 * field is missing or inaccessible, the exception is printed and nothing changes.
	 */
	private void disablePermanentMenuKey() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_information);

		getToolbarLayout().setTitle("完善资料");
		getToolbarLayout().backEnable(true);
		getToolbarLayout().showAsUpEnable(true);
		disablePermanentMenuKey();
		displayMetrics = this.getResources().getDisplayMetrics();
		MainViewPager pager = (MainViewPager) findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// The adapter gets this activity so it can cache the two tab fragments in its fields.
		final FragmentPagerAdapter adapter = new MyPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(adapter);
		tabStrip.setViewPager(pager);
		// Page changes go to PageChangeListener, which is also given this activity.
		tabStrip.setOnPageChangeListener(new PageChangeListener(this));
		configureTabStrip(); // 设置Tab 样式
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Static, so its only link to the activity is the explicit reference passed in.
	 */
	static class MyPagerAdapter extends FragmentPagerAdapter {
		final CompleteUserInformationActivity activity;
		/**
		 * Two titles fix the page count at two: position 0 is personal info and position 1 is
		 * hobbies.
		 */
		private final String[] titles = { "个人资料", "个性爱好" };

		MyPagerAdapter(CompleteUserInformationActivity activity,
				FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment contentFragment = null;
			// Any other position returns null; getCount keeps the pager to positions 0 and 1.
			switch (position) {
			case 0:
				if (this.activity.editInfoFragment == null) {
					activity.editInfoFragment = new EditUserInfofragment();
				}
				contentFragment = activity.editInfoFragment;
				break;
			case 1:
				if (activity.tagChoiceFragment == null) {
					this.activity.tagChoiceFragment = new TagChoiceFragment();
				}
				contentFragment = activity.tagChoiceFragment;
				break;
			default:
				break;
			}
			return contentFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position must be 0 or 1, or the array access throws.
			return titles[position];
		}

	}
}
