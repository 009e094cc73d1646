package com.fenvetix.platform.common;

import android.util.Log;

import com.fenvetix.foundation.DebugConfig;

public class DebugLog {

    private final static boolean DEBUG = DebugConfig.DEBUG;

    public static void logDebug(String tag, String msg) {
        logDebugWithException(tag, msg, null);
    }

    /**
     * Does nothing unless DebugConfig.DEBUG is set. A null tag becomes "FenvetixDebug", and a null
     * message logs only the throwable.
     */
    public static void logDebugWithException(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return;
        }
        String logTag = tag;
        if (tag == null) {
            logTag = "FenvetixDebug";
        }
        if (msg != null) {
            int msgLen = msg.length();
            // A message of exactly 2000 characters is still logged as one entry. A 4500-character
            // message is logged as 2000, 2000 and 500.
            if (msgLen < 2000 || msgLen == 2000) {
                Log.d(logTag, msg);
            } else {
                // log long messages in chunks of 2000 characters
                while (msg.length() > 2000) {
                    String logContent = msg.substring(0, 2000);
                    Log.d(logTag, logContent);
                    msg = msg.substring(2000, msg.length());
                }
                Log.d(logTag, msg);
            }
        }
        if (tr != null) {
            Log.e(logTag, tr.toString());
        }
    }
}
