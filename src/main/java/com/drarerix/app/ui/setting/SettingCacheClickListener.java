/*
 * Each click starts a new CacheTask with step 1, which clears the cache. Running it on
 * THREAD_POOL_EXECUTOR keeps it from waiting behind other AsyncTasks on the default serial
 * executor.
 */
package com.drarerix.app.ui.setting;

import android.os.AsyncTask;
import android.view.View;

/**
 * OnClickListener in {@link com.drarerix.app.ui.setting.UserSettingFragmentnew}.
 * Upon click, it starts clearing the cache.
 */
class SettingCacheClickListener implements View.OnClickListener {

    /**
     * The fragment passed to the cache task.
     */
    final UserSettingFragmentnew fragment;

    SettingCacheClickListener(UserSettingFragmentnew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CacheTask cacheTask = new CacheTask(fragment);
        cacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }
}
