/*
 * When the list asks for more items, pageIndex is incremented first and then a YuanFenLoadTask
 * with action 2 is started, so the increment always precedes the task.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import com.drarerix.app.superrecyclerview.OnMoreAskedListener;

class YuanFenLoadMoreListener implements OnMoreAskedListener {
    final YuanFenFragment fragment;

    YuanFenLoadMoreListener(YuanFenFragment fragment) {

        super();
        this.fragment = fragment;

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

        fragment.pageIndex++;
        new YuanFenLoadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2);
    }
}
