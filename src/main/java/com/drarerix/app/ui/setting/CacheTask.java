/*
 * Runs cache work for the settings fragment off the main thread: step 1 clears the cache and step
 * 2 measures it. doInBackground records the step and makes the fragment call, and onPostExecute
 * reads the same step field on the UI thread to update the views. The step passed to execute
 * therefore decides both halves.
 */
package com.drarerix.app.ui.setting;

import android.os.AsyncTask;
import android.view.View;

import com.drarerix.app.widget.MessageUtils;

class CacheTask extends AsyncTask<Integer, Integer, Boolean> {

    /**
     * The fragment whose cache is cleared or measured.
     */
    final UserSettingFragmentnew fragment;

    /**
     * Variable to store the executing step: 1 clears the cache,
     * 2 reads the cache size.
     */
    int step = 1;

    /**
     * Filled only in step 2; the thresholds below treat it as a byte count.
     */
    int cacheSize = 0;

    CacheTask(UserSettingFragmentnew fragment) {
        this.fragment = fragment;
    }

    protected Boolean runTask(Integer... params) {
        this.step = params[0];
        switch (step) {
            case 1:
                //清理缓存
                fragment.clearCache();
                break;
            case 2:
                //获取缓存大小
                cacheSize = fragment.getCacheSize();
                break;
        }

        return true;
    }

    protected void showTaskResult(Boolean result) {
        super.onPostExecute(result);
        switch (step) {
            case 1:
                //更新界面缓存大小
                fragment.listSize();
                MessageUtils.makeText("清理完成");
                break;
            case 2:
                //更新缓存文字
                if (cacheSize > 1048576) {
                    fragment.clearCacheText
                                    .setText((cacheSize / 1048576)
                                                    + "MB");
                } else {
                    fragment.clearCacheText.setText(cacheSize / 1024 + "KB");
                }
                // Only step 2 swaps the progress bar for the size text; step 1 leaves both views
                // as they were.
                fragment.arrowProgressBar
                                .setVisibility(View.GONE);
                fragment.clearCacheText
                                .setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showTaskResult(result);
    }
}
