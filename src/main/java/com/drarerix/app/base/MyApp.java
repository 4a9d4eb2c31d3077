/*
 * Holds static process-wide state: the application context, screen size, cached default
 * preferences and a HomeConfig. onCreate sets the context that the static helpers read, so those
 * helpers depend on it having run. It also sets up the image loader and statistics calls and
 * records the display size. ExitApp and ExitAppNotClearSp both broadcast the exit action, which
 * each BaseActivity's receiver turns into a return to login; only ExitApp first wipes cookies,
 * caches, preferences and the in-memory user and token.
 */
package com.drarerix.app.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.milevio.cache.GameStatFacade;
import com.a.b.j;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.drarerix.app.api.UserService;
import com.drarerix.app.cache.CacheUtils;
import com.drarerix.app.model.HomeConfig;

import java.io.File;
import java.util.List;

public class MyApp extends Application {
    private static Context appContext = null;
    /**
     * Pixel size read once in onCreate; it is not updated here after rotation.
     */
    public static int screenWidth, screenHeight;
    public static HomeConfig currentUser = null;
    /**
     * Cached lazily by _perferences; ExitApp clears its contents but keeps the instance.
     */
    private static SharedPreferences preferences = null;

    /**
     * Logs out: stops push, clears cookies, caches and stored preferences,
     * then broadcasts the exit action.
     */
    public static void ExitApp() {
        // The push service is stopped only when a user is signed in.
        if (UserService._user() != null) {
            PushManager.getInstance().stopService(getAppContext());
        }

        // createInstance comes first because CookieSyncManager.getInstance throws if no instance
        // has been created.
        CookieSyncManager.createInstance(appContext);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();

        CacheUtils.clear(appContext);

        // Clears default preferences, including access_token and lastLaunch used by BaseActivity,
        // plus three named preference files; apply() writes asynchronously.
        _perferences().edit().clear().apply();
        appContext.getSharedPreferences("SearchFilter", MODE_PRIVATE).edit().clear()
                .apply();
        appContext.getSharedPreferences("SayHiLog", MODE_PRIVATE).edit().clear().apply();
        appContext.getSharedPreferences("invited", MODE_PRIVATE).edit().clear().apply();

        // Session state is cleared before the broadcast, and the token in preferences is already
        // gone, so a screen created afterward finds no user or token.
        UserService.setUser(null);
        UserService.accessToken = null;
        UserService.remove_uid();
        Intent i = new Intent("aiba.app.exit");
        i.putExtra("exit", true);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(i);
    }

    /**
     * Broadcasts the exit action without clearing stored data.
     */
    public static void ExitAppNotClearSp() {
        if (UserService._user() != null) {
            PushManager.getInstance().stopService(getAppContext());
        }
        Intent i = new Intent("aiba.app.exit");
        i.putExtra("exit", true);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(i);
    }



    /**
     * Fetches the default preferences once and reuses them; it needs appContext to be set already.
     */
    public static SharedPreferences _perferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        }
        return preferences;
    }

    private void initImageLoader() {

        // The disk cache lives in aiba/cachedir inside the storage area that StorageUtils resolves
        // for this app.
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getAppContext(), "aiba/cachedir");
        // Uses one eighth of the heap the runtime has currently allocated, not its maximum; for
        // example, a 64 MB total gives an 8 MB LRU cache.
        int memoryCacheSize = (int) (Runtime.getRuntime().totalMemory() / 8);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                getAppContext());
        // Three loader threads at below-normal priority work through requests first in, first out,
        // and cached files are named by the MD5 of their image URI.
        config.threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(memoryCacheSize))
                .memoryCacheSize(memoryCacheSize)
                .memoryCacheSizePercentage(20)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(200)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        ImageLoaderConfiguration configuration = config.build();
        ImageLoader.getInstance().init(configuration);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns true when at least one activity can handle the action with the default category; an
     * action with no handler gives an empty list and false.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Must come first, because initImageLoader and every static helper here read appContext.
        appContext = getApplicationContext();
        initImageLoader();

        GameStatFacade.setOn(this, 1, "YOUR_STAT_APP_KEY");
        GameStatFacade.initGame(this,"YOUR_STAT_APP_KEY");
        j.setAppChannel(this,"channelapp",true, "YOUR_STAT_APP_KEY");
        j.setDebugOn(true, "YOUR_STAT_APP_KEY");
        j.setAppVersionName("6.0.3.0","YOUR_STAT_APP_KEY");
        j.getCuid(this);

        GameStatFacade.setAccount(this,j.getCuid(this),"YOUR_STAT_APP_KEY");

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

    }
}
