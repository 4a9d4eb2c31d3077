/*
 * Handles a swipe-to-refresh by resetting fragment.page to 0 and running a type 1 NearByLoadTask,
 * which replaces the list, on the thread pool executor.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

class NearByRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearByFragment fragment;
    NearByRefreshListener(NearByFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        fragment.page = 0;
        new NearByLoadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }
}
