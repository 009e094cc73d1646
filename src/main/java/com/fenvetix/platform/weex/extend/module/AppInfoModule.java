/*
 * Exposes a Weex JS method that answers with one version string built from the version name read
 * through NetworkState and the bundle and sub versions from AppHost, prefixed V, M and S.
 */
package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.platform.config.AppHost;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 获取app版本号
 */

public class AppInfoModule extends WXModule {

    @JSMethod
    public void getVersion(JSCallback callback) {
        // The cast requires the Weex instance to be hosted in a FragmentActivity.
        NetworkState networkState = NetworkState.getInstance((FragmentActivity) mWXSDKInstance.getContext());
        String version = networkState.getVersionName();
        String moduleVersion = "M" + AppHost.getBundleVersion();
        String subVersion = "S" + AppHost.getSubVersion();
        // For version name 2.1, bundle version 5 and sub version 3, script receives "V2.1 (M5S3)".
        callback.invoke("V" + version + " (" + moduleVersion + subVersion + ")");
    }
}
