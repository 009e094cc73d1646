package com.fenvetix.foundation.cordova.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.fenvetix.foundation.webkit.LKLWebView;

import org.json.JSONObject;

/**
 * The web view of a Cordova page. Its context is the host, a {@link CordovaInterface}. The page
 * calls the plugins through the {@code _cordovaNative} interface; their results go back as calls of
 * {@code cordova.callbackFromNative(callbackId, success, status, [message], keepCallback)}.
 */
@SuppressLint("AddJavascriptInterface")
public class CordovaWebView extends LKLWebView {

    private final CordovaInterface cordova;
    private final PluginManager pluginManager;

    public CordovaWebView(Context context) {
        super(context, null);
        this.cordova = (CordovaInterface) context;
        this.pluginManager = new PluginManager(cordova, this);
        addJavascriptInterface(new ExposedJsApi(cordova, pluginManager), "_cordovaNative");
    }

    /**
     * Loads a page; with recreatePlugins the plugins of the previous page are dropped.
     */
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        if (recreatePlugins) {
            pluginManager.clearPluginObjects();
        }
        cordova.setCurrentUrl(url);
        loadUrl(url);
    }

    /**
     * Hands a message of a plugin (an expired login, a mask to show, an HTTP error) to the host.
     */
    public void postMessage(String id, Object data) {
        cordova.onMessage(id, data);
    }

    public void sendPluginResult(PluginResult result, String callbackId) {
        String message = result.getEncodedMessage();
        sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + result.isSuccess() + "," + result.getStatus() + ","
                + (message == null ? "[]" : "[" + message + "]") + ","
                + result.getKeepCallback() + ");");
    }

    public void sendJavascript(final String statement) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 19) {
                    evaluateJavascript(statement, null);
                } else {
                    loadUrl("javascript:" + statement);
                }
            }
        });
    }
}
