/*
 * A splash screen that decides where the app starts. onCreate records the screen density and
 * starts LoadingTask with 2. login then starts LoadingTask with 1 when both a uid and an access
 * token are stored, or else opens LoginActivity. showRecommendUser ends the flow by choosing
 * RecommendActivity or MainActivity from the stored login day, and startNextActivity is the shared
 * launcher.
 */
package com.drarerix.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.ui.main.MainActivity;
import com.drarerix.app.ui.recomment.RecommendActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 启动页: loads the app config and the splash image (LoadingTask 2), then logs in with the stored
 * session (LoadingTask 1) or opens the login screen.
 */
public class LoadingActivity extends BaseActivity {
    /**
     * densityDpi of the screen; LoadingTask picks the splash image by it.
     */
    int screenDensity;
    ImageView loadingImage;
    View loadingIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingactivity);
        screenDensity = getResources().getDisplayMetrics().densityDpi;
        loadingImage = (ImageView) findViewById(R.id.loading_image);
        loadingIcon = findViewById(R.id.loading_icon);
        // LoadingTask is a raw AsyncTask that casts its params to Integer[].
        new LoadingTask(this).execute(new Integer[]{2});
    }

    /**
     * A stored uid and token mean a session: its profile is loaded. Otherwise the login screen
     * opens.
     */
    void login() {
        // The splash delay may end after the user has left this screen.
        if (isFinishing()) {
            return;
        }
        // Both values come from the app preferences. TextUtils.isEmpty treats an empty string as
        // missing, the same as null.
        String uid = MyApp._perferences().getString("uid", null);
        String token = MyApp._perferences().getString("access_token", null);
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            new LoadingTask(this).execute(new Integer[]{1});
        } else {
            // Finishing keeps the splash screen off the back stack.
            startNextActivity(LoginActivity.class);
            finish();
        }
    }

    /**
     * 每天第一次进入先看推荐: RecommendActivity when "login_time" is not from today, else
     * MainActivity.
     */
    void showRecommendUser() {
        // Days are compared as yyyyMMdd strings in the device's time zone. For example, a login at
        // 23:50 and a check at 00:10 fall on different days, so the recommendations show.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // A missing login_time defaults to 0, which formats as a day in 1970 and never matches
        // today.
        long loginTime = MyApp._perferences().getLong("login_time", 0);
        if (format.format(new Date(loginTime)).equals(format.format(new Date()))) {
            startNextActivity(MainActivity.class);
        } else {
            startNextActivity(RecommendActivity.class);
        }
        // The splash is finished after either start, so Back does not return to it.
        finish();
    }

    /**
     * Only starts the screen; callers finish this one.
     */
    void startNextActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }
}
