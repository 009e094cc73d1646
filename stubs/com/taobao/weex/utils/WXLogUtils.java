/*
 * Stand-in for the Weex engine's com.taobao.weex.utils.WXLogUtils; writes to the Android log.
 */
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
