/*
 * Shows third-party web pages in the Cordova container, loading a URL or inline HTML from the
 * launching intent and again from each later intent. After the base setup it installs its own web
 * view and chrome clients before the first load, so every link goes through one routing rule and
 * every title through one order of overrides.
 */
package com.fenvetix.platform.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenvetix.foundation.cordova.cordova.CordovaChromeClient;
import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.foundation.cordova.cordova.CordovaWebViewClient;
import com.fenvetix.foundation.cordova.cordova.IceCreamCordovaWebViewClient;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.activity.BaseCordovaWebActivity;

/**
 * 第三方H5页面通用容器
 */
public class ThirdPartyWebActivity extends BaseCordovaWebActivity {
	
	@Override
	protected boolean isNeedFilterPlugin() {
	    return true;
	}
	
    @Override
    protected String getPageTitle(Intent intent) {
        return intent.getStringExtra("BUSINESS_TITLE_KEY");
    }

	@Override
	protected void initActivity(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState);
		// Installed before loadIntentContent so the very first page load already uses the custom
		// URL handling.
		appView.setWebViewClient(createWebViewClient(appView));

		appView.setWebChromeClient(new ThirdPartyChromeClient(this, appView));

		loadIntentContent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        loadIntentContent(intent);
    }

	private void loadIntentContent(Intent intent) {
		if (intent != null && intent.hasExtra("url")) {
			loadUrl(intent.getStringExtra("url"));
		} else if (intent != null && intent.hasExtra("content")) {
			String content = intent.getStringExtra("content");
			String baseUrl = intent.hasExtra("base_url")?intent.getStringExtra("base_url"):"http://";
			loadDataWithBaseURL(baseUrl, content);
		}
	}

	private class ThirdPartyChromeClient extends CordovaChromeClient {

		public ThirdPartyChromeClient(CordovaInterface ctx,
				CordovaWebView app) {
			super(ctx, app);
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
	        // Title precedence is the "title" extra, then a non-empty BUSINESS_TITLE_KEY extra,
	        // then the page's own title; for example a page titled "Home" opened with
	        // BUSINESS_TITLE_KEY "Help" and no "title" extra shows "Help".
	        if (getIntent() != null && getIntent().hasExtra("title")) {
	            title = getIntent().getStringExtra("title");
	        } else if (getIntent() != null && StringUtils.isNotEmpty(getPageTitle(getIntent()))) {
	        	title = getPageTitle(getIntent());
	        }
	        
	        navigationBar.setTitle(title);
	    }

	}

	private CordovaWebViewClient createWebViewClient(CordovaWebView appView) {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			return new ThirdPartyIceCreamClient(this, appView);
		} else {
			return new ThirdPartyWebViewClient(this, appView);
		}
	}

	private class ThirdPartyWebViewClient extends CordovaWebViewClient {

		public ThirdPartyWebViewClient(CordovaInterface activity,
				CordovaWebView appView) {
			super(activity, appView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger2.log("shouldOverrideUrlLoading = " + url);
			if (!super.shouldOverrideUrlLoading(view, url)) {
				if (url.startsWith("koala://pay")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					((CordovaWebView) view).loadUrlIntoView(url, false);
				}
			}

			return true;
		}

	}

	private class ThirdPartyIceCreamClient extends IceCreamCordovaWebViewClient {

		public ThirdPartyIceCreamClient(CordovaInterface activity,
				CordovaWebView appView) {
			super(activity, appView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger2.log("shouldOverrideUrlLoading = " + url);
			// Same routing as ThirdPartyWebViewClient; the view passed in must be a CordovaWebView
			// for the cast below to work.
			if (!super.shouldOverrideUrlLoading(view, url)) {
				if (url.startsWith("koala://pay")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					((CordovaWebView) view).loadUrlIntoView(url, false);
				}
			}

			return true;
		}

	}

}
