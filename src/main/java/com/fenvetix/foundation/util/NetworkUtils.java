package com.fenvetix.foundation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * What the device tells about itself for requests.
 */
public class NetworkUtils {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The phone's IMEI; the fallback id where the system doesn't give it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            if (StringUtils.isNotEmpty(imei)) {
                return imei;
            }
        } catch (SecurityException e) {
            Logger2.log(e);
        }
        return getFallbackDeviceId(context);
    }

    /** The Android id, which needs no permission. */
    @SuppressLint("HardwareIds")
    public static String getFallbackDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
