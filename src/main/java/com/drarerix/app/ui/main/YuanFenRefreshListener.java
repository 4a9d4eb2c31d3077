/*
 * A swipe-to-refresh resets the fragment's pageIndex to 0 and starts a YuanFenLoadTask with action
 * 1, the same action the fragment uses for its first load.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

class YuanFenRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final YuanFenFragment fragment;

    YuanFenRefreshListener(YuanFenFragment fragment) {

        super();
        this.fragment = fragment;

    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 0;
        final YuanFenLoadTask loadTask = new YuanFenLoadTask(fragment);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }
}
