/*
 * Provides the shared behavior of the app's activities: it restores the signed-in user and access
 * token on creation, wraps layouts in a title bar, and launches the camera or album pickers.
 * onCreate registers a local receiver for the exit action, and onDestroy unregisters it, so the
 * two calls pair on each instance. onStart reconnects XMPP when it is not connected, but skips the
 * loading and login screens. onStop closes the connection whenever the app has left the
 * foreground. In onPause, a finishing regular screen cancels the AsyncTasks that subclasses added
 * to asyncTasks.
 */
package com.drarerix.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drarerix.app.R;
import com.drarerix.app.api.AppSettings;
import com.drarerix.app.api.UserService;
import com.drarerix.app.image.AlbumActivity;
import com.drarerix.app.image.BitmapLoaderManager;
import com.drarerix.app.image.MyCarmeaActivity;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.service.BackgroundService;
import com.drarerix.app.ui.login.LoadingActivity;
import com.drarerix.app.ui.login.LoginActivity;
import com.drarerix.app.util.AppUtils;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.util.XmppConnectionManager;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    protected Fragment currentFragment;
    /**
     * Subclasses register tasks here so onPause can cancel them; each entry is cast to AsyncTask
     * and null entries are skipped.
     */
    public List asyncTasks = new ArrayList();
    private Toolbar toolbar;

    /**
     * Created in onCreate, so it is null before then.
     */
    public LoadingDialog activityHelper;

    protected LoginRedirectReceiver activityReceiver;

    /**
     * Set only when setContentView wraps a layout in a TitleBar; it stays null for the loading
     * layout and before any setContentView call.
     */
    private TitleBar toolbarLayout;

    protected View getViewById(int id) {
        return findViewById(id);
    }

    /**
     * Looks the view up twice and returns that same view; an id with no view throws
     * NullPointerException here.
     */
    protected View bindClickListener(int id, View.OnClickListener listener) {
        getViewById(id).setOnClickListener(listener);

        return getViewById(id);
    }

    public TitleBar getToolbarLayout() {
        return toolbarLayout;
    }

    /**
     * Tags the fragment with its class name so it can be found by tag later; a null fragment is
     * ignored, and commit() applies the transaction asynchronously.
     */
    protected void addFragment(int target, Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(target, fragment, fragment.getClass().getName()).commit();
        }
    }

    /**
     * Hides the soft keyboard if a window is present.
     */
    public void closeInputMethod() {
        // peekDecorView returns null when the window has no decor view yet, and the keyboard is
        // then left alone.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.error("activity", getClass().getSimpleName() + "=>onCreate");
        super.onCreate(savedInstanceState);
        // Restores the user only when the static copy was lost while the saved state survived, so
        // a live user is never overwritten.
        if (savedInstanceState != null && UserService._user() == null) {
            Serializable user = savedInstanceState.getSerializable("user");
            if (user != null && user instanceof UserProfile) {
                UserService.setUser((UserProfile) user);
            }
        }
        // Falls back to the token saved in default preferences; it stays null if none was saved.
        if (UserService.accessToken == null) {
            UserService.accessToken = MyApp._perferences().getString(
                    "access_token", null);
        }
        // Registered with the application context's LocalBroadcastManager, so onDestroy must
        // unregister through that same manager.
        activityReceiver = new LoginRedirectReceiver(this);
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("aiba.app.exit");
        LocalBroadcastManager.getInstance(MyApp.getAppContext())
                .registerReceiver(activityReceiver, exitFilter);
        activityHelper = new LoadingDialog(this);
    }

    /**
     * Removes the toolbar's default start and end content insets; subclasses can override this to
     * style the toolbar further.
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    @Override
    protected void onDestroy() {
        DebugLog.error("activity descory", getClass().getSimpleName() + "  Destroy");
        LocalBroadcastManager.getInstance(MyApp.getAppContext()).unregisterReceiver(
                activityReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        DebugLog.error("activity", getClass().getSimpleName() + "=>onPause");
        super.onPause();
        // Stores the pause time in milliseconds under lastLaunch on every pause, whatever the
        // screen type.
        MyApp._perferences().edit()
                .putLong("lastLaunch", System.currentTimeMillis()).apply();
        // Cancel running tasks when a regular screen is finishing
        if (!(this instanceof LoadingActivity) && !(this instanceof LoginActivity)) {
            // Cancels only when finishing, so tasks keep running while another screen covers this
            // one; cancel(true) may interrupt a running task's thread.
            if (this.isFinishing() && asyncTasks.size() > 0) {
                for (Object asyncTask : asyncTasks) {
                    AsyncTask task = (AsyncTask) asyncTask;
                    if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                        task.cancel(true);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.error("activity", getClass().getSimpleName() + "=>onResume");
        // Forces portrait, and the check skips the call when portrait is already requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore the user if the static copy is gone when the activity is
        // recreated.
        outState.putSerializable("user", UserService._user());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this instanceof LoadingActivity || this instanceof LoginActivity) {
            // no XMPP reconnect on the loading and login screens
        } else {
            // Reconnects by clearing the suspended flag, reloading the password from xmpp_tag
            // preferences when the in-memory one is empty, and then asking BackgroundService to
            // reconnect; a null password is not reloaded because the check compares with equals.
            if (!BackgroundService.xmppConntectionState()) {
                DebugLog.error("xmpponStart", "xmpp\u670d\u52a1\u6ca1\u6709\u8fde\u63a5");
                XmppConnectionManager.suspended = false;
                DebugLog.error("---------------------", AppSettings.xmppPassword);
                if ("".equals(AppSettings.xmppPassword)) {
                    SharedPreferences sp = getSharedPreferences("xmpp_tag", MODE_PRIVATE);
                    AppSettings.xmppPassword = sp.getString("xmpp", "");
                }
                DebugLog.error("*********************", AppSettings.xmppPassword);
                BackgroundService.xmppReconnect();
            } else {
                DebugLog.error("xmpponStart", "xmpp\u670d\u52a1\u5df2\u7ecf\u8fde\u63a5");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes only when this stop leaves the app in the background, passing 500L; onStart of
        // the next regular screen reconnects.
        if (AppUtils.isAppOnForeground(this)) {
            DebugLog.error("FOR", "\u7a0b\u5e8f\u5904\u4e8e\u524d\u53f0");
        } else {
            DebugLog.error("FOR", "\u7a0b\u5e8f\u5df2\u7ecf\u5207\u6362\u5230\u540e\u53f0");
            BackgroundService.closeXmppConnection(500L);
        }
    }

    /**
     * Wraps every layout except the loading screen in a title bar with a toolbar.
     */
    @Override
    public void setContentView(int resId) {
        // The loading layout is inflated with no toolbar and no parent, so getToolbarLayout()
        // stays null on that screen.
        if (resId == R.layout.loadingactivity) {
            setContentView(getLayoutInflater().inflate(R.layout.loadingactivity, null));
        } else {
            // TitleBar builds a wrapper around resId; its toolbar becomes the action bar before
            // the hook runs, so overrides see it installed.
            toolbarLayout = new TitleBar(this, resId);
            toolbar = toolbarLayout.getToolBar();
            setContentView(toolbarLayout.getContentView());
            setSupportActionBar(toolbar);
            onCreateCustomToolBar(toolbar);
        }
    }

    public void showPictureCarma() {
        showPictureCarma(true);
    }

    /**
     * The crop choice travels through the static BitmapLoaderManager.crop rather than the intent,
     * so it is set before the start; REORDER_TO_FRONT brings an existing picker instance forward
     * instead of stacking a new one. The no-argument overloads pass true.
     */
    public void showPictureCarma(boolean crop) {
        Intent intent = new Intent(this, MyCarmeaActivity.class);
        BitmapLoaderManager.crop = crop;
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void showPictureResource() {
        showPictureResource(true);
    }

    public void showPictureResource(boolean crop) {
        Intent intent = new Intent(this, AlbumActivity.class);
        BitmapLoaderManager.crop = crop;
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

}
