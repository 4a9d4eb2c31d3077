/*
 * Passes each call straight to android.util.Log at the matching level. The Throwable forms log its
 * toString as the message, with the stack trace attached.
 */
package com.milevio.sdk.util;

import android.util.Log;

/**
 * The statistics package's log, written to the Android log.
 */
public class StatLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void logException(Exception e) {
        // Uses the fixed "statsdk" tag that the package's other classes pass.
        Log.e("statsdk", String.valueOf(e), e);
    }
}
