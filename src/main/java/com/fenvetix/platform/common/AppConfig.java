/*
 * Reads settings from a properties asset and answers the getters from them, with switches from
 * SharedPreferences layered on top. load fills the static Properties and the two debug flags.
 * value loads lazily when nothing has been loaded yet, trims each value and gives "" for a missing
 * key. flag counts only "true", in any case, as on. Each address getter checks its preference
 * switch first and returns the preference address when that switch is on.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvetix.foundation.LibApplicationEx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: environment, mode and server addresses, read from the settings file shipped
 * in the assets (app_config.properties). The choices of the debug settings screen are kept in
 * SharedPreferences and win over the file: an enabled test server stands for every server
 * address, an enabled sencha server serves the pages' scripts (and, in remote mode, their
 * resources).
 */
public class AppConfig {

    private static final String SETTINGS_FILE = "app_config.properties";
    private static final String PREFERENCES = "app_config";

    public static boolean debug;
    public static boolean debugMode;

    private static Properties settings;

    static {
        // This runs when the class first loads. If the application instance is still null then,
        // load returns, and value reads the file on the first call.
        load(LibApplicationEx.getInstance());
    }

    /**
     * Reads the settings file again. Without a context nothing is read, and the first setting asked
     * for later reads the file.
     */
    public static synchronized void load(Context context) {
        if (context == null) {
            return;
        }
        Properties properties = new Properties();
        try {
            // A missing or unreadable asset is reported and leaves an empty Properties. Every
            // value is then "", every flag is false, and the file isn't read again until load is
            // called.
            InputStream in = context.getAssets().open(SETTINGS_FILE);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            CrashReporter.reportException(e);
        }
        // settings is replaced before the flags are read, so flag sees the new file rather than
        // the old one.
        settings = properties;
        debug = flag("debug");
        debugMode = flag("debugMode");
    }

    public static String getEnvironment() {
        return value("environment");
    }

    public static String getMode() {
        return value("mode");
    }

    public static String getServerUrl() {
        return isTestServerEnabled() ? getTestServerUrl() : value("serverUrl");
    }

    public static String getMtsServerUrl() {
        return isTestServerEnabled() ? getTestServerUrl() : value("mtsServerUrl");
    }

    public static boolean hasHost() {
        // With the test server on and its address unset, the host is "" and this returns false,
        // even when the file has a host.
        return getHost().length() > 0;
    }

    public static String getHost() {
        return isTestServerEnabled() ? getTestServerUrl() : value("host");
    }

    public static boolean isLoadRemoteJS() {
        // Either source turns remote scripts on: the sencha preference, or loadRemoteJS=true in
        // the file.
        return isSenchaEnabled() || flag("loadRemoteJS");
    }

    public static boolean isLoadLocalJS() {
        return flag("loadLocalJS");
    }

    public static String getJsServerUrl() {
        return isSenchaEnabled() ? getSenchaUrl() : value("jsServerUrl");
    }

    public static boolean isRemoteMode() {
        // Only the sencha remote switch or remoteMode=true turns remote mode on; the plain sencha
        // switch does not.
        return isSenchaRemoteEnabled() || flag("remoteMode");
    }

    public static String getRemoteBasePath() {
        return isSenchaRemoteEnabled() ? getSenchaUrl() : value("remoteBasePath");
    }

    public static boolean isStEnabled() {
        return flag("stEnabled");
    }

    public static String getTestServerUrl() {
        return preferences().getString("testServerUrl", "");
    }

    public static void setTestServerUrl(String url) {
        // commit writes the preference synchronously, so the next getter already sees the change.
        preferences().edit().putString("testServerUrl", url).commit();
    }

    public static boolean isTestServerEnabled() {
        return preferences().getBoolean("testServerEnabled", false);
    }

    public static void setTestServerEnabled(boolean enabled) {
        preferences().edit().putBoolean("testServerEnabled", enabled).commit();
    }

    public static String getSenchaUrl() {
        return preferences().getString("senchaUrl", "");
    }

    public static void setSenchaUrl(String url) {
        preferences().edit().putString("senchaUrl", url).commit();
    }

    public static boolean isSenchaEnabled() {
        return preferences().getBoolean("senchaEnabled", false);
    }

    public static void setSenchaEnabled(boolean enabled) {
        preferences().edit().putBoolean("senchaEnabled", enabled).commit();
    }

    public static boolean isSenchaRemoteEnabled() {
        return preferences().getBoolean("senchaRemoteEnabled", false);
    }

    public static void setSenchaRemoteEnabled(boolean enabled) {
        preferences().edit().putBoolean("senchaRemoteEnabled", enabled).commit();
    }

    private static SharedPreferences preferences() {
        return LibApplicationEx.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static synchronized String value(String key) {
        if (settings == null) {
            load(LibApplicationEx.getInstance());
        }
        // Trimming drops trailing spaces, so a line "debug = TRUE " reads as "TRUE", which flag
        // takes as on.
        return settings == null ? "" : settings.getProperty(key, "").trim();
    }

    private static boolean flag(String key) {
        return "true".equalsIgnoreCase(value(key));
    }
}
