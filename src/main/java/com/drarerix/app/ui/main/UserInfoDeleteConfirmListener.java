/*
 * Click handler for a delete confirmation in UserInfoFragment: every click starts a UserInfoTask
 * of type 5.
 */
package com.drarerix.app.ui.main;

import android.os.AsyncTask;
import android.view.View;

class UserInfoDeleteConfirmListener implements View.OnClickListener {
    final UserInfoFragment fragment;
    UserInfoDeleteConfirmListener(UserInfoFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // Each click starts a new type 5 task, so repeated clicks run in parallel on the pool.
        new UserInfoTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 5);
    }
}
