/*
 * Shows the greeting button when scrolling stops and hides it on any vertical scroll, reading the
 * fragment's loadingMore flag and the stored greeting total.
 */
package com.drarerix.app.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarerix.app.base.MyApp;
import com.drarerix.app.util.DebugLog;

class NearByScrollListener extends RecyclerView.OnScrollListener {
    final NearByFragment fragment;
    NearByScrollListener(NearByFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        DebugLog.e("-----new----", newState+"");
        switch (newState){
            // The button shows only when no load-more is pending and the stored
            // "last_say_hi_total" is below 3.
            case RecyclerView.SCROLL_STATE_IDLE:
                // sayHiButton must already exist, because it is dereferenced without a null check.
                if(fragment.loadingMore == false && MyApp._perferences().getInt("last_say_hi_total", 0) < 3){
                    fragment.sayHiButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only vertical movement hides the button, so a purely horizontal scroll leaves it as it
        // is.
        if( dy != 0){
            fragment.sayHiButton.setVisibility(View.GONE);
        }
    }
}
