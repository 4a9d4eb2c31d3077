/*
 * Keeps the emoji page dots in step with the selected pager page.
 */
package com.drarerix.app.ui.chat;

import android.support.v4.view.ViewPager;

class ChatPageChangeListener implements ViewPager.OnPageChangeListener {

    final ChatActivity activity;

    ChatPageChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Marks the dot at position and clears every other dot. position must be smaller than
        // pageDots.length.
        for (int i = 0; i < activity.pageDots.length; i++) {
            activity.pageDots[position].setSelected(true);
            if (position != i)
                activity.pageDots[i].setSelected(false);
        }
    }

}
