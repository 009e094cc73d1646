/*
 * Stand-in for the Weex inspector's com.taobao.weex.devtools.common.LogUtil; writes to the Android
 * log.
 */
package com.taobao.weex.devtools.common;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
