package com.fenvetix.platform.config;

import android.content.Context;

import com.fenvetix.foundation.fileupgrade.UpgradeInfo;
import com.fenvetix.foundation.http2.HttpTask;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PreferenceHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The server a request goes to. RequestConfig.execute runs its hooks in this order: onClose
 * (makes the response task), onInit, onLoad, onConfigure, onReady (sets the base URL).
 */
public abstract class AppHost {

    public static final String SCHEME_MTS = "msvr://";

    RequestConfig hostState;
    HttpTask hostCallback;
    String appType;
    protected Context context;

    /**
     * msvr:// paths go to the MTS server; every other path (plain or cts://) to the main API.
     */
    public static AppHost create(String path) {
        if (path == null) {
            return null;
        }
        AppHost host;
        if (path.startsWith(SCHEME_MTS)) {
            host = new MtsParamBuilder();
            host.appType = "msvr";
        } else {
            host = new RequestParamsBuilder();
            host.appType = "cts";
        }
        host.context = ApplicationEx.getInstance();
        return host;
    }

    public void onInit() {
    }

    public void onLoad() {
    }

    protected void onConfigure(HashMap<String, String> params) {
    }

    protected void onReady() {
    }

    protected void onClose() {
    }

    /**
     * The app's version name.
     */
    public static String getVersion() {
        return NetworkState.getInstance(ApplicationEx.getInstance()).getVersionName();
    }

    /**
     * The sub version of the business files; UpgradeManager sets it back to "1" when it clears them.
     */
    public static String getSubVersion() {
        return PreferenceHelper.getInstance().getStringOrDefault("bundle_subversion", "1");
    }

    /**
     * The version of the set of business files (the upgrade info's key); "" when it can't be read.
     */
    public static String getBundleVersion() {
        return UpgradeInfo.getInstance().getUpgradeJson().optString("key");
    }

    /**
     * The version of one package of the business files, from the business manifest's "packages"
     * ({"name": "version"}); "" when the manifest does not list it or can't be read.
     */
    public static String getBundleVersion(String packageName) {
        try {
            JSONObject packages = UpgradeInfo.getInstance().getManifest().optJSONObject("packages");
            return packages == null ? "" : packages.optString(packageName);
        } catch (Exception e) {
            Logger2.log(e);
            return "";
        }
    }

    /**
     * Reads the settings again, e.g. after new business files were applied.
     */
    public static void loadAppConfig() {
        AppConfig.load(ApplicationEx.getInstance());
    }
}
