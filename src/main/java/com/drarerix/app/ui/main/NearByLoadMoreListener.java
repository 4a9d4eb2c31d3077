package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import com.drarerix.app.superrecyclerview.OnMoreAskedListener;

class NearByLoadMoreListener implements OnMoreAskedListener {
    final NearByFragment fragment;
    NearByLoadMoreListener(NearByFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Advances the page passed to userSearch. loadingMore keeps the greeting button hidden
        // until a successful load-more clears it.
        fragment.page ++ ;
        fragment.loadingMore = true;
        new NearByLoadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2);
    }
}
