/*
 * Each tick of the fragment's Timer starts a YuanFenLoadTask with action 4 on the shared thread
 * pool.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;

import java.util.TimerTask;

class YuanFenTimerTask extends TimerTask {
    final YuanFenFragment fragment;

    YuanFenTimerTask(YuanFenFragment fragment) {

        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {

        new YuanFenLoadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 4);
    }
}
