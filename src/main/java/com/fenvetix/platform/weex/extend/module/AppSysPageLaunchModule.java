package com.fenvetix.platform.weex.extend.module;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.fenvetix.foundation.util.Logger2;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 打开系统设置页面 <br>
 * 方法: {@link #launch(String, JSCallback)} <br>
 * Pages: "appSetting" (this app's details, where its permissions are granted), "network",
 * "wifi" and "location".
 */
public class AppSysPageLaunchModule extends WXModule {

    /**
     * The callback gets true when the page was opened, false when the name is unknown or no
     * screen of the phone shows it.
     */
    @JSMethod
    public void launch(String page, JSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        Intent intent = null;
        if ("appSetting".equals(page)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        } else if ("network".equals(page)) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else if ("wifi".equals(page)) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else if ("location".equals(page)) {
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
        boolean opened = false;
        if (intent != null) {
            try {
                context.startActivity(intent);
                opened = true;
            } catch (ActivityNotFoundException e) {
                Logger2.log("appSysPageLaunch", e.getMessage());
            }
        }
        if (callback != null) {
            callback.invoke(opened);
        }
    }
}
