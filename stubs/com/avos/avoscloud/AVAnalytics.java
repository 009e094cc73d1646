/*
 * Stand-in for LeanCloud's com.avos.avoscloud.AVAnalytics (usage statistics). The statistics
 * service can't be had: app opens and each screen's visible time are written to the log.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Resume times are kept per context class name and the gap is logged at the matching pause; both
 * calls also hand AVInstallation the context.
 */
public class AVAnalytics {
    private static final String TAG = "AVAnalytics";
    private static final Map<String, Long> resumedAt = new HashMap<String, Long>();

    public static void trackAppOpened(Intent intent) {
        String pushData = intent == null ? null : intent.getStringExtra("com.avos.avoscloud.Data");
        Log.i(TAG, pushData == null ? "app opened" : "app opened from push " + pushData);
    }

    public static synchronized void onResume(Context context) {
        AVInstallation.useContext(context);
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        AVInstallation.useContext(context);
        String page = context.getClass().getName();
        Long start = resumedAt.remove(page);
        if (start != null) {
            Log.i(TAG, "page " + page + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
