/*
 * getInstance keeps one manager per appKey in a static map, creating it on first request under the
 * class lock. Each manager's fields are guarded by the manager's own monitor. The store and the
 * analyzer are set from outside and checked with the have… methods. loadCache captures the
 * application context that getVersionName needs, so getVersionName returns null for an appKey
 * until a cache load with a store has run.
 */
package com.milevio.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * One instance per appKey. It holds the parts that keep that appKey's data: the cache log store
 * (account data and its cache file) and the exception analyzer (the exception cache file).
 * The data stays in the app's files: this package sends nothing anywhere.
 */
public class CoreDataManager {

    /**
     * Entries are never removed, so a manager lives as long as the process.
     */
    private static final HashMap<String, CoreDataManager> instances = new HashMap<String, CoreDataManager>();

    private CacheLogStore cacheLogStore;
    private ExceptionAnalyzer exceptionAnalyzer;
    private String sdkType;
    // application context, kept from the first cache load
    private Context context;

    private CoreDataManager() {
    }

    /**
     * static synchronized locks on the class, so two threads asking for a new appKey get the same
     * instance.
     */
    public static synchronized CoreDataManager getInstance(String appKey) {
        CoreDataManager manager = instances.get(appKey);
        if (manager == null) {
            manager = new CoreDataManager();
            instances.put(appKey, manager);
        }
        return manager;
    }

    public synchronized boolean haveSetCacheLogWithCoreDataLock() {
        return cacheLogStore != null;
    }

    public synchronized void setCacheLogWithCoreDataLock(CacheLogStore store) {
        cacheLogStore = store;
    }

    public synchronized void setSDKType(String appKey, String type) {
        sdkType = type;
    }

    public synchronized boolean haveSetExceptionListener() {
        return exceptionAnalyzer != null;
    }

    public synchronized void setGameExceptionOperation(ExceptionAnalyzer analyzer) {
        exceptionAnalyzer = analyzer;
    }

    /**
     * Reads the appKey's cache file into the registered store. Returns false, reading nothing, while
     * there is no store or no context yet.
     */
    boolean loadCache(Context ctx, String appKey) {
        CacheLogStore store;
        // Only the checks and the field copies run under the lock; the file read below runs
        // outside it, so other calls on this manager are not blocked during I/O. The store is
        // copied to a local so a concurrent setCacheLogWithCoreDataLock cannot change it mid-read.
        synchronized (this) {
            if (ctx == null || cacheLogStore == null)
                return false;
            // Keeps the application context rather than ctx, so an Activity passed in is not held
            // beyond its life.
            context = ctx.getApplicationContext();
            store = cacheLogStore;
        }
        store.readLogFromFileDataCoreHash(ctx, appKey);
        return true;
    }

    /**
     * The app's version name (android:versionName), or null while the appKey has no context yet
     * or the manifest names none.
     */
    public static String getVersionName(String appId) {
        Context ctx;
        CoreDataManager manager = getInstance(appId);
        // Reads the context under the manager's lock, then calls the package manager outside it.
        synchronized (manager) {
            ctx = manager.context;
        }
        if (ctx == null)
            return null;
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception becomes the same null result as a missing context.
            return null;
        }
    }
}
