/*
 * Interface that CoreDataManager holds for each appKey: loadCache calls
 * readLogFromFileDataCoreHash to bring the cache file into memory, writeLogToFile saves it back,
 * and the other methods read or clear the in-memory data.
 */
package com.milevio.sdk;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Keeps the account data of each appKey in memory and in the appKey's cache file
 * (implemented by com.milevio.cache.GameStatManager).
 */
public interface CacheLogStore {

    void clearDataCoreHashWithAPPKey(Context context, String appKey);

    HashMap getBDGameAccountHashMap(String appKey);

    JSONArray getCacheLog(Context context, String appKey);

    HashMap readLogFromFileDataCoreHash(Context context, String appKey);

    void writeLogToFile(Context context, String appKey);
}
