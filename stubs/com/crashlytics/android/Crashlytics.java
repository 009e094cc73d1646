/*
 * Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (crash reporting). The reporting
 * service can't be had: a reported exception is written to the log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal exception", throwable);
    }
}
