/*
 * Drives the splash screen in two background steps, chosen by the integer given to execute. Step 1
 * loads the user's profile. On success the main thread stores it and calls showRecommendUser. On
 * failure it shows the error, goes to LoginActivity for either of two session messages, and
 * finishes the activity. Step 2 loads the app config. It then loads a splash image that suits the
 * screen density through ImageLoadListener, or calls login directly when no images are listed. The
 * raw AsyncTask type means doInBackground and onPostExecute cast their values.
 */
package com.drarerix.app.ui.login;

import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.ImageDisplayRequest;
import com.drarerix.app.widget.MessageUtils;

class LoadingTask extends AsyncTask {
    private String errorMsg = "";
    /**
     * Set from the first execute argument in the background; handleResult branches on it later on
     * the main thread.
     */
    private int taskType = 1;
    /**
     * Kept between the two halves so that only handleResult, after a success, passes the profile
     * to setUser.
     */
    private UserProfile profile;
    final LoadingActivity activity;


    LoadingTask(LoadingActivity activity) {
        super();
        this.activity = activity;
    }


    protected Boolean runTask(Integer... params) {
        taskType = params[0];
        switch (taskType) {
            case 1:
                try {
                    profile = UserService.getProfile(UserService._uid());
                } catch (ToastException e) {
                    errorMsg = e.getMessage();
                    return false;
                }
                break;
            case 2:
                try {
                    UserService.appConfig();
                } catch (ToastException e) {
                    errorMsg = e.getMessage();
                    return false;
                }
                break;
        }
        return true;
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (taskType == 1) {
            if (result) {
                UserService.setUser(profile);
                activity.showRecommendUser();
            } else {
                MessageUtils.makeText(errorMsg);
                // Only these two messages (login expired, account signed in on another device)
                // send the user back to login; any other failure just closes the activity after
                // the toast.
                if ("登录失效请重新登录".equals(errorMsg) || "您的账号已经在其他设备登录，请重新登录".equals(errorMsg)) {
                    activity.startNextActivity(LoginActivity.class);
                }
                activity.finish();
            }
        } else if (taskType == 2) {
            if (!result) {
                MessageUtils.makeText(errorMsg);
                activity.finish();
                return;
            }
            String loadImgUrl = null;
            // Needs currentUser set with at least one image URL; otherwise login runs with no
            // splash image.
            if (MyApp.currentUser != null && MyApp.currentUser.getLoadImgs().size() > 0) {
                // Maps density to a splash image index: up to 240 gives 0, 241–320 gives 1,
                // 321–480 gives 2, above gives 3. For example, 420 gives index 2. A shorter list
                // gives its last entry instead.
                int last = MyApp.currentUser.getLoadImgs().size() - 1;
                if (activity.screenDensity <= DisplayMetrics.DENSITY_HIGH) {
                    loadImgUrl = MyApp.currentUser.getLoadImgs().get(0);
                } else if (activity.screenDensity > DisplayMetrics.DENSITY_HIGH && activity.screenDensity <= DisplayMetrics.DENSITY_XHIGH) {
                    loadImgUrl = MyApp.currentUser.getLoadImgs().get(Math.min(1, last));
                } else if (activity.screenDensity > DisplayMetrics.DENSITY_XHIGH && activity.screenDensity <= DisplayMetrics.DENSITY_XXHIGH) {
                    loadImgUrl = MyApp.currentUser.getLoadImgs().get(Math.min(2, last));
                } else {
                    loadImgUrl = MyApp.currentUser.getLoadImgs().get(Math.min(3, last));
                }
                DebugLog.error("-----path-----", loadImgUrl);
                // default_loading is shown while loading, for an empty URL and after a failure;
                // the listener then hides the spinner and moves on to login.
                ImageDisplayRequest.newInstance().setDisplay(activity.loadingImage).setUrl(loadImgUrl)
                        .setEmpty(R.mipmap.default_loading).setLoading(R.mipmap.default_loading)
                        .setFail(R.mipmap.default_loading).setLoadingListener(new ImageLoadListener(this)).load();
            } else {
                activity.login();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runTask((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // runTask always returns a Boolean, so this cast holds.
        handleResult((Boolean) result);
    }
}
