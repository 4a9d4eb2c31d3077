/*
 * Set on CoreDataManager through setGameExceptionOperation, and haveSetExceptionListener checks
 * whether it has been set.
 */
package com.milevio.sdk;

import android.content.Context;

import org.json.JSONArray;

/**
 * Records uncaught exceptions per app id in a local cache file
 * (implemented by com.milevio.cache.CrashHandler).
 */
public interface ExceptionAnalyzer {

    /** Returns the cached exception entries of appId and clears them. */
    JSONArray exceptonAnalysis(Context context, String appId);

    void openExceptonAnalysis(Context context, String appId);
}
