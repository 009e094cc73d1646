/*
 * Static wrappers over android.util.Log: debug and error levels, under the "Fenvetix" tag or a
 * given one.
 */
package com.fenvetix.foundation.util;

import android.util.Log;

/**
 * The app's log: messages go to logcat under one tag unless a tag is given.
 */
public class Logger2 {

    private static final String TAG = "Fenvetix";

    public static void log(String msg) {
        // String.valueOf writes "null" for a null message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * getMessage may be null; the throwable is passed on so its stack trace is logged.
     */
    public static void log(Throwable t) {
        Log.d(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void log(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
