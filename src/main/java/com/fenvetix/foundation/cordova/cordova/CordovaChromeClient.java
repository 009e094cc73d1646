package com.fenvetix.foundation.cordova.cordova;

import android.webkit.WebChromeClient;

/**
 * The chrome client of a Cordova page; hosts extend it for titles and the like.
 */
public class CordovaChromeClient extends WebChromeClient {

    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView appView) {
        this.cordova = cordova;
        this.appView = appView;
    }
}
