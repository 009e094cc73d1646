/*
 * Sends the results of one plugin call back to the page through the web view. It stops after the
 * first result that does not keep the callback open.
 */
package com.fenvetix.foundation.cordova.cordova;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The way back to the page for one exec call. A result without keep-callback closes it; later
 * results are dropped.
 */
public class CallbackContext {

    private static final String TAG = "CallbackContext";

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        // The finished flag is read and set under the lock, so two threads cannot both send a
        // closing result. The send itself happens outside the lock.
        synchronized (this) {
            if (finished) {
                Log.w(TAG, "Attempted to send a second callback for ID: " + callbackId);
                return;
            }
            // Example: a result with keepCallback true leaves finished false, so later results
            // still go out. The first result without it closes the callback.
            finished = !pluginResult.getKeepCallback();
        }
        webView.sendPluginResult(pluginResult, callbackId);
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
