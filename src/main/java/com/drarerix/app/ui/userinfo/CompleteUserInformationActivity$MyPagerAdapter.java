package com.drarerix.app.ui.userinfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarerix.app.base.BaseFragment;

/**
 * Two-page adapter for the complete-profile screen. It keeps its fragments on the activity so each
 * page reuses one instance.
 */
public class CompleteUserInformationActivity$MyPagerAdapter extends FragmentPagerAdapter {
	final CompleteUserInformationActivity activity;
	private final String[] titles = { "个人资料", "个性爱好" };

	public CompleteUserInformationActivity$MyPagerAdapter(CompleteUserInformationActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count comes from titles, so a new page needs a title here and a case in
		// getItem.
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment contentFragment = null;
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
		// Positions other than 0 and 1 return null.
		default:
			break;
		}
		return contentFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
