/*
 * Answers questions about the network and the app's own package through system services:
 * connectivity, version, manifest channel and whether the app is in the foreground. Each
 * getInstance builds a new object around the application context, and every query asks the system
 * afresh.
 */
package com.fenvetix.foundation.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

/**
 * The state of the network and of the app itself: version, channel, foreground.
 */
public class NetworkState {

    private final Context context;

    private NetworkState(Context context) {
        // Holding the application context keeps a passed Activity from being retained.
        this.context = context.getApplicationContext();
    }

    public static NetworkState getInstance(Context context) {
        return new NetworkState(context);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Requires a connected network, not just one that is available.
        return info != null && info.isConnected();
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // "" when the package info can't be found.
        return info == null ? "" : info.versionName;
    }

    public String getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** The market channel the build was published to: meta-data "MARKET_CHANNEL" of the manifest. */
    public String getRefChannelId() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; a missing key also gives
            // "".
            return info.metaData == null ? "" : info.metaData.getString("MARKET_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True while one of the app's screens is in front. */
    public boolean isForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches only the process named exactly after the package; a process such as
                // "pkg:remote" doesn't match.
                if (process.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts; a visible app that isn't in front gives
                    // false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // No process list, or no matching process, gives false.
        return false;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
