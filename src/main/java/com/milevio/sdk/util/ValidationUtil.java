/*
 * Answers every call from Android's loggable check for the "statsdk" tag at WARN; the appKey
 * argument is never read.
 */
package com.milevio.sdk.util;

import android.util.Log;

/**
 * Decides whether the package's usage warnings (wrong parameters, calls in the wrong order) are
 * logged for an appKey.
 */
public class ValidationUtil {

    /**
     * True while the "statsdk" log tag is enabled for warnings (Android's default level, INFO,
     * lets them through; "setprop log.tag.statsdk ERROR" silences them). The switch is one for
     * all appKeys.
     */
    public static boolean shouldLog(String appKey) {
        return Log.isLoggable("statsdk", Log.WARN);
    }
}
