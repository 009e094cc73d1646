/*
 * Wraps the foundation library's file-upgrade manager as a lazily built singleton. The constructor
 * builds a ConfigSource with the server, timeout, key, host, path, request parameters and headers,
 * then obtains the library upgrader. As a side effect, it restores any logged-in session into the
 * component manager. startUpgrade runs one check on a background thread and schedules repeating
 * checks. The remaining public methods delegate to the upgrader.
 */
package com.fenvetix.platform.FileUpgrade;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.fenvetix.foundation.fileupgrade.ConfigSource;
import com.fenvetix.foundation.fileupgrade.UpgradeInfo;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.foundation.util.NetworkUtils;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.PreferenceHelper;
import com.fenvetix.platform.config.AppHost;
import com.fenvetix.platform.session.UserSession;

import java.util.Date;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpgradeManager {
    /**
     * Static, so the value set by setUpgradeFlag outlives release and rebuilding the instance.
     */
    private static boolean upgradeFlag = false;
    private com.fenvetix.foundation.fileupgrade.UpgradeManager upgrader;
    private static UpgradeManager instance = null;

    public synchronized static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Drops the singleton, so the next getInstance runs initUpgrader again and rebuilds the
     * parameters, such as the timestamp and token, from the current state.
     */
    public synchronized static void release() {
        instance = null;
    }

    private UpgradeManager() {
        initUpgrader();
    }

    private void initUpgrader() {
        ApplicationEx context = ApplicationEx.getInstance();
        ConfigSource source = new ConfigSource();
        source.setServerAddress(AppConfig.getServerUrl());
        source.setContext(context);
        source.setTimeout(1000 * 90); // 90 seconds
        source.setPublicKey(FenvetixNative.getLoginPublicKey());
        StringBuffer hostBuffer = new StringBuffer();
        if (AppConfig.hasHost()){
            hostBuffer.append(AppConfig.getHost());
        }else{
            hostBuffer.append("http://");
        }
        source.setHost(hostBuffer.toString().replace("app/",""));
        source.setPath("upgradeInfo.do?_t=json");
        String phoneNumber = "";

        // A stored login is restored into the component manager and marked active. This affects
        // the branches PushNotificationManager.handleClick takes later.
        if (CreditUserStore.getInstance().hasLoggedInUser()) {
            UserSession userSession = CreditUserStore.getInstance().loadLoggedInUser();
            ApplicationEx.getInstance().getComponentManager().setSession(userSession);
            ApplicationEx.getInstance().getComponentManager().setActive(true);
            phoneNumber = CreditUserStore.getInstance().loadLoggedInUser().getPhoneNumber();
        }
        // Flat key/value pairs, where each even index is a key and the next index is its value.
        // The two arrays differ only in "mobilePhone", inserted before "_timeStamp" when a phone
        // number is known. The timestamp is fixed when this instance is built.
        String[] params;
        if (StringUtils.isEmpty(phoneNumber))
            params = new String[]{
                    "_platform", "android",
                    "_deviceModel", Build.MODEL,
                    "_osVersion", NetworkUtils.getOsVersion(),
                    "_appVersion", NetworkState.getInstance(context).getVersionName(),
                    "_channelId", "100021",   //channel
                    "_subChannelId", "10000017",
                    "_deviceId", getDeviceId(context),
                    "_timeStamp", "" + new Date().getTime(),
                    "_appBundleVersion", AppHost.getBundleVersion(),
                    "_accessToken", ApplicationEx.getInstance().
                    getComponentManager().getSession().getAccessToken()};
        else
            params = new String[]{
                    "_platform", "android",
                    "_deviceModel", Build.MODEL,
                    "_osVersion", NetworkUtils.getOsVersion(),
                    "_appVersion", NetworkState.getInstance(context).getVersionName(),
                    "_channelId", "100021",   //channel
                    "_subChannelId", "10000017",
                    "_deviceId", getDeviceId(context),
                    "mobilePhone", phoneNumber,
                    "_timeStamp", "" + new Date().getTime(),
                    "_appBundleVersion", AppHost.getBundleVersion(),
                    "_accessToken", ApplicationEx.getInstance().
                    getComponentManager().getSession().getAccessToken()};
        source.setParams((Object[]) params);
        // Headers use the same alternating key/value layout, with fixed platform, version and
        // channel values.
        String[] headers = getUpgradeParams();
        source.setHeaders(headers);
        upgrader = com.fenvetix.foundation.fileupgrade.UpgradeManager.getInstance(source);
    }

    /**
     * Without the READ_PHONE_STATE permission, the fallback device id is used instead.
     */
    private String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.
                permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return NetworkUtils.getFallbackDeviceId(context);
        } else {
            return NetworkUtils.getDeviceId(context);
        }
    }

    private String[] getUpgradeParams() {
        String[] params = new String[]{
                "Platform", "android",
                "AppVersion", NetworkState.getInstance(
                ApplicationEx.getInstance()).getVersionName(),
                "SubChannelId", "10000017",
                "BundleVersion", AppHost.getBundleVersion()};
        return params;
    }

    public void setUpgradeFlag(boolean flag) {
        upgradeFlag = flag;
    }

    public String signParams(String... params) {
        return upgrader.execute(params);
    }

    /**
     * With true, "bundle_subversion" is reset to "1" and the upgrader clears and reloads before
     * checking. The first check runs on a one-thread executor only if the signatures verify.
     * shutdown lets that queued task finish and then ends the thread. The repeating check is
     * scheduled at once with a 600000 ms (10-minute) interval, without waiting for the first
     * check.
     */
    public void startUpgrade(boolean clearOldBundleVesion) {
        if (clearOldBundleVesion == true) {
            PreferenceHelper.getInstance().putString("bundle_subversion", "1");
            upgrader.clearAndReload();
        }
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (upgrader.verifySignatures()) {
                    upgrader.startCheck();
                }
            }
        });
        executor.shutdown();
        upgrader.scheduleCheck(10 * 60 * 1000L);
    }

    public void cancelUpgrade() {
        upgrader.cancelSchedule();
    }

    /**
     * Reads "updateMsg" from the shared UpgradeInfo JSON; optString returns "" when the key is
     * absent.
     */
    public String getUpdateMessage() {
        UpgradeInfo upgradeInfo = UpgradeInfo.getInstance();
        return upgradeInfo.getUpgradeJson().optString("updateMsg");
    }

    public Vector<com.fenvetix.foundation.fileupgrade.UpgradeEntry> getPendingTasks() {
        return upgrader.getNewFiles();
    }



    public Vector<com.fenvetix.foundation.fileupgrade.UpgradeEntry> getFinishedTasks() {
        return upgrader.getUpdatedFiles();
    }


    public Vector<com.fenvetix.foundation.fileupgrade.UpgradeEntry> getFailedTasks() {
        return upgrader.getFailedEntries();
    }

    public Vector<com.fenvetix.foundation.fileupgrade.UpgradeEntry> getActiveTasks() {
        return upgrader.getFailedEntries();
    }



}
