/*
 * Both checks use only what the device reports. One looks for a non-empty system property, and the
 * other looks for a word anywhere in the build display string, with case ignored.
 */
package com.fenvetix.platform.common;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor system the phone runs, for the status bar's dark icons.
 */
public class RomUtils {

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection. Any
            // failure returns "", and a null result is also empty to isEmpty, so either reads as
            // false.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
