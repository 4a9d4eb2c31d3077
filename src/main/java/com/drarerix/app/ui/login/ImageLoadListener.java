/*
 * Watches the splash image load that LoadingTask starts. On success it hides the loading spinner
 * and posts LoginDelayRunnable to call the activity's login after 3000 ms. On failure it calls
 * login at once.
 */
package com.drarerix.app.ui.login;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final LoadingTask task;

    ImageLoadListener(LoadingTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        super.onLoadingComplete(url, view, bitmap);
        task.activity.loadingIcon.setVisibility(View.GONE);
        // The 3000 ms delay keeps the loaded image on screen before login runs.
        new Handler().postDelayed(new LoginDelayRunnable(this), 3000);
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        super.onLoadingFailed(url, view, failReason);
        task.activity.login();
    }

}
