/*
 * Shows the activity's prebuilt emoji page views in a ViewPager. Each page view is itself the key
 * the pager tracks.
 */
package com.drarerix.app.ui.chat;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 表情页面的适配器
 */
class ChatPagerAdapter extends PagerAdapter {
    final ChatActivity activity;

    ChatPagerAdapter(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skips removal when position is past the current list size.
        if (activity.emojiPages.size() > position)
            container
                    .removeView((View) activity.emojiPages.get(position));
    }

    @Override
    public int getCount() {
        return activity.emojiPages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view is the page key, so isViewFromObject needs only an identity check.
        container.addView((View) activity.emojiPages.get(position));
        return activity.emojiPages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
