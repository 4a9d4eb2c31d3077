/*
 * Process-wide singleton over one private SharedPreferences file. Profile fields live under keys
 * built as appKey_accountId_field, so the same account id under two appKeys never collides, while
 * the current account id has its own key, appKey_accountid. Every setter commits synchronously
 * before returning, so a getter called right afterwards sees the value; getters return 0 or null
 * for anything never written.
 */
package com.milevio.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account profile of each appKey, kept in the app's preferences: the tasks write it (setters
 * take accountId, value, appKey) and GameStatManager reads it back (getters take appKey,
 * accountId). The current account id is kept per appKey.
 */
class AccountStore {

    private static final String PREFS_NAME = "__local_stat_account";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static AccountStore instance = new AccountStore();

    private AccountStore() {
    }

    static AccountStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Example: appKey "k1", account "42" and field "age" give "k1_42_age".
     */
    private static String key(String appKey, String accountId, String field) {
        return appKey + "_" + accountId + "_" + field;
    }

    void setAccountIDWithAppKey(Context context, String accountId, String appKey) {
        // Keyed without an account id, so setting it again overwrites the previous id.
        prefs(context).edit().putString(appKey + "_accountid", accountId).commit();
    }

    /**
     * Returns null until setAccountIDWithAppKey has run for this appKey.
     */
    String getAccountIDWithAppKey(Context context, String appKey) {
        return prefs(context).getString(appKey + "_accountid", null);
    }

    void setAccountAgeWithAppKey(Context context, String accountId, int age, String appKey) {
        // commit blocks the calling thread until the write reaches disk; the same holds for every
        // setter here.
        prefs(context).edit().putInt(key(appKey, accountId, "age"), age).commit();
    }

    int getAccountAgeWithAppKey(Context context, String appKey, String accountId) {
        // Returns 0 both for an age that was never set and for a stored 0, so callers cannot tell
        // the two apart.
        return prefs(context).getInt(key(appKey, accountId, "age"), 0);
    }

    void setAccountGenderWithAppKey(Context context, String accountId, int gender, String appKey) {
        prefs(context).edit().putInt(key(appKey, accountId, "gender"), gender).commit();
    }

    int getAccountGenderWithAppKey(Context context, String appKey, String accountId) {
        return prefs(context).getInt(key(appKey, accountId, "gender"), 0);
    }

    void setAccountLevelWithAppKey(Context context, String accountId, int level, String appKey) {
        prefs(context).edit().putInt(key(appKey, accountId, "level"), level).commit();
    }

    int getAccountLevelWithAppKey(Context context, String appKey, String accountId) {
        return prefs(context).getInt(key(appKey, accountId, "level"), 0);
    }

    void setAccountLevelTimeWithAppKey(Context context, String accountId, long levelTime, String appKey) {
        // Stored with putLong, so it must be read with getLong; getInt on this key would throw
        // ClassCastException.
        prefs(context).edit().putLong(key(appKey, accountId, "leveltime"), levelTime).commit();
    }

    long getAccountLevelTimeWithAppKey(Context context, String appKey, String accountId) {
        return prefs(context).getLong(key(appKey, accountId, "leveltime"), 0L);
    }

    void setAccountTypeWithAppKey(Context context, String accountId, int type, String appKey) {
        prefs(context).edit().putInt(key(appKey, accountId, "type"), type).commit();
    }

    int getAccountTypeWithAppKey(Context context, String appKey, String accountId) {
        return prefs(context).getInt(key(appKey, accountId, "type"), 0);
    }

    void setAccountNameWithAppKey(Context context, String accountId, String name, String appKey) {
        // A null name removes the key, as putString does with null, and the getter then returns
        // null.
        prefs(context).edit().putString(key(appKey, accountId, "name"), name).commit();
    }

    String getAccountNameWithAppKey(Context context, String appKey, String accountId) {
        return prefs(context).getString(key(appKey, accountId, "name"), null);
    }

    void setAccountServerWithAppKey(Context context, String accountId, String server, String appKey) {
        prefs(context).edit().putString(key(appKey, accountId, "server"), server).commit();
    }

    String getAccountServerWithAppKey(Context context, String appKey, String accountId) {
        return prefs(context).getString(key(appKey, accountId, "server"), null);
    }

    /**
     * Remembers that exception analysis is switched on (setOn flag 1) for appKey.
     */
    void setExceptionTurn(Context context, String appKey, boolean on) {
        // Keyed by appKey alone, so the flag covers every account of that appKey.
        prefs(context).edit().putBoolean(appKey + "_exception", on).commit();
    }
}
