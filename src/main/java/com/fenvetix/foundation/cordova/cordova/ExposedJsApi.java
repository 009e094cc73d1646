package com.fenvetix.foundation.cordova.cordova;

import android.webkit.JavascriptInterface;

/**
 * The object a page sees as {@code _cordovaNative}. Calls arrive on the bridge thread and run on the
 * UI thread; the results come back asynchronously through the web view.
 */
class ExposedJsApi {

    private final CordovaInterface cordova;
    private final PluginManager pluginManager;

    ExposedJsApi(CordovaInterface cordova, PluginManager pluginManager) {
        this.cordova = cordova;
        this.pluginManager = pluginManager;
    }

    @JavascriptInterface
    public String exec(final String service, final String action, final String callbackId, final String arguments) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pluginManager.exec(service, action, callbackId, arguments);
            }
        });
        return "";
    }
}
