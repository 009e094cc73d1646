/*
 * Static logging helpers that share one tag and write to the Android log only when the foundation
 * debug flag was true when this class was loaded.
 */
package com.fenvetix.foundation.fileupgrade;

import android.util.Log;

import com.fenvetix.foundation.FoundationConfig;

class UpgradeLog {

    /**
     * Read once at class load, so the value here can no longer change afterwards.
     */
    private static final boolean debugEnabled = FoundationConfig.debug;
    private static String tag = "FileUpgrade";

    public static void logDebug(String data) {
        if (debugEnabled) {
            Log.d(tag, data);
        }
    }

    public static void logError(String data) {
        if (debugEnabled) {
            Log.e(tag, data);
        }
    }

    public static void logErrorWithThrowable(String message, Throwable throwable) {
        if (debugEnabled) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Formats with String.format and logs at error level, not debug; a format and argument
     * mismatch is only reached when debug is on.
     */
    public static void logFormat(final String format, Object... args) {
        if (debugEnabled) {
            Log.e(tag, String.format(format, args));
        }
    }
}
