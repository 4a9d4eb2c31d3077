/*
 * Singleton that guards the loading of each appKey's cache. check is synchronized, so callers for
 * any appKey run one at a time, and the file is read again only after an attempt that could not
 * read it. Each call asks the appKey's CoreDataManager to load the cache and stores whether it
 * read.
 */
package com.milevio.sdk;

import android.content.Context;

import com.milevio.sdk.util.StatLogger;

import java.util.HashMap;

/**
 * Loads each appKey's cache file once, before the first data task of that appKey runs
 * (WaitCacheTask). The load runs on the caller's thread, so it is over when
 * checkLoadCacheFinished returns; nothing is left to wait for.
 */
public class CacheLoadChecker {

    private static final CacheLoadChecker instance = new CacheLoadChecker();

    // appKey -> TRUE once the cache file was read, FALSE when checked but not readable yet
    // (no store or no context), so the next check tries again
    private final HashMap<String, Boolean> loaded = new HashMap<String, Boolean>();

    private CacheLoadChecker() {
    }

    public static CacheLoadChecker getInstance() {
        return instance;
    }

    public static void checkLoadCacheFinished(Context context, String appKey) {
        instance.check(context, appKey);
    }

    private synchronized void check(Context context, String appKey) {
        // A stored TRUE skips the load; null (never checked) or FALSE falls through and tries
        // again.
        if (Boolean.TRUE.equals(loaded.get(appKey)))
            return;
        boolean read = CoreDataManager.getInstance(appKey).loadCache(context, appKey);
        StatLogger.debug("statsdk", "checkLoadCacheFinished appKey=" + appKey + " read=" + read);
        // The load runs inside the lock, so a second caller waits instead of reading the same file
        // twice.
        loaded.put(appKey, read);
    }

    public synchronized boolean isFinished(String appKey) {
        // Returns true once any check has run for the appKey, whether or not that check read the
        // file.
        return loaded.containsKey(appKey);
    }
}
