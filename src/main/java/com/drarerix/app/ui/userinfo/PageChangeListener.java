/*
 * Page listener whose three callbacks are all empty. The constructor ignores the activity and
 * keeps no state, so registering it has no effect on paging.
 */
package com.drarerix.app.ui.userinfo;

import android.support.v4.view.ViewPager;

/**
 * Page listener for the tab strip of CompleteUserInformationActivity. The strip already moves its
 * indicator and selected text itself, so a page change needs nothing more here.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	PageChangeListener(CompleteUserInformationActivity activity) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}
}
