/*
 * Turns clicks on the five bottom navigation views into MainActivity.selectTab calls. The tab
 * indices run 0 to 4, in the same order as MainPagerAdapter's pages.
 */
package com.drarerix.app.ui.main;

import android.view.View;

import com.drarerix.app.R;

class MainNavClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainNavClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The switch has no default, so views with any other id are ignored.
        switch (view.getId()) {
            case R.id.nav_yuanfen:
                activity.selectTab(0);
                break;
            case R.id.nav_search:
                activity.selectTab(1);
                break;
            case R.id.nav_message:
                activity.selectTab(2);
                break;
            case R.id.nav_nearby:
                activity.selectTab(3);
                break;
            case R.id.nav_my:
                activity.selectTab(4);
                break;
        }
    }
}
