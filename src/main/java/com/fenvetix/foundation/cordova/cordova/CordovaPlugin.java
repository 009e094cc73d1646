package com.fenvetix.foundation.cordova.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the native services a page reaches through {@code exec(service, action, callbackId, args)}.
 * A plugin answers an action with {@link #execute} and reports through its {@link CallbackContext}.
 */
public class CordovaPlugin {

    public CordovaInterface cordova;

    public CordovaWebView webView;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * @return false when the action is unknown, so the page gets an invalid-action error
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return execute(action, new CordovaArgs(args), callbackContext);
    }

    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    /**
     * Called by the host with the result of an activity this plugin started through
     * {@link CordovaInterface#startActivityForResult(CordovaPlugin, Intent, int)}.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
