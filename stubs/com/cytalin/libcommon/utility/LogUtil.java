/*
 * Stand-in for the cytalin SDK's com.cytalin.libcommon.utility.LogUtil (used by Metric beside
 * it): writes to android.util.Log.
 */
package com.cytalin.libcommon.utility;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
