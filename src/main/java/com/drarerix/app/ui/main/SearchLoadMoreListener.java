/*
 * Handles a load-more request on the search list by advancing fragment.page and running a type 2
 * SearchLoadTask, which appends results.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import com.drarerix.app.superrecyclerview.OnMoreAskedListener;

class SearchLoadMoreListener implements OnMoreAskedListener {
    final SearchFragment fragment;
    SearchLoadMoreListener(SearchFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        fragment.page++;
        new SearchLoadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2);
    }
}
