package com.fenvetix.foundation.cordova.cordova;

/**
 * The view client hosts use on Android 3.0 and later.
 */
public class IceCreamCordovaWebViewClient extends CordovaWebViewClient {

    public IceCreamCordovaWebViewClient(CordovaInterface cordova, CordovaWebView appView) {
        super(cordova, appView);
    }
}
