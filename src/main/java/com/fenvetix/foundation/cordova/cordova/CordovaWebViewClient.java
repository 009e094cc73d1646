package com.fenvetix.foundation.cordova.cordova;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The view client of a Cordova page: it keeps the host's current URL, which plugins resolve
 * relative addresses against. Links load in the view unless a subclass takes them.
 */
public class CordovaWebViewClient extends WebViewClient {

    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView appView) {
        this.cordova = cordova;
        this.appView = appView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        cordova.setCurrentUrl(url);
    }
}
