/*
 * Builds the Cordova web view of a page, puts it in the base container, takes the page title from
 * the subclass and loads the page named by the intent's business action. Subclasses supply the
 * title and may cut the page off from the native bridge.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvetix.foundation.cordova.cordova.CordovaChromeClient;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.foundation.cordova.cordova.IceCreamCordovaWebViewClient;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.WebAssetPaths;

/**
 * A Cordova page under the navigation bar. A business page (BUSINESS_TYPE_KEY) is a page of the
 * web apps in the www folder, or an address of its own.
 */
public abstract class BaseCordovaWebActivity extends CordovaActivity {

    protected abstract String getPageTitle(Intent intent);

    /**
     * Pages of others get no plugins.
     */
    protected boolean isNeedFilterPlugin() {
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(0);
        appView = new CordovaWebView(this);
        appView.setWebViewClient(new IceCreamCordovaWebViewClient(this, appView));
        appView.setWebChromeClient(new CordovaChromeClient(this, appView));
        // With filtering on, the "_cordovaNative" JavaScript interface is removed, so the page
        // can't reach the plugins through it.
        if (isNeedFilterPlugin()) {
            appView.removeJavascriptInterface("_cordovaNative");
        }
        ((ViewGroup) findViewById(R.id.base_container)).addView(appView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        navigationBar.setTitle(getPageTitle(getIntent()));

        String page = getActionId();
        if (StringUtils.isNotEmpty(page)) {
            loadUrl(page.contains("://") ? page : "file://" + WebAssetPaths.getInstance().getWwwPath() + "/webapp/" + page);
        }
    }

    protected void loadUrl(String url) {
        appView.loadUrlIntoView(url, true);
    }

    protected void loadDataWithBaseURL(String baseUrl, String data) {
        // Data loaded from a string doesn't go through loadUrl, so its base address is recorded
        // here for getCurrentUrl.
        setCurrentUrl(baseUrl);
        appView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null);
    }
}
