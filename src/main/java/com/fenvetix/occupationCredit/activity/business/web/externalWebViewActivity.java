/*
 * Shows a remote page in a WebView. It reads the title, url and JSON parameters from the launching
 * intent, builds a URL under AppConfig's remote base path from those parameters, and loads it. A
 * WebViewClient drives the progress bar, swaps in a tappable error text when the main frame fails,
 * passes tel: links to PhoneUtil and cancels SSL errors. Back navigation asks the page's _native
 * script to handle it and falls back to the creditNative bridge, which finishes the activity on
 * the UI thread.
 */
package com.fenvetix.occupationCredit.activity.business.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.foundation.util.PhoneUtil;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.ui.component.NavigationBar;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class externalWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    private TextView errorText;
    private RelativeLayout rootLayout;
    private ProgressBar progressBar;

    private WebParams params;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_external_webview);
        errorText = (TextView) findViewById(R.id.error_txt);//错误信息框
        errorText.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.id_root_layout);//view框
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);//进度条框
        JsInterface jsInterface = new JsInterface(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Page scripts see JsInterface as the global creditNative. The fallback in requestGoBack
        // calls creditNative.goBack().
        webView.addJavascriptInterface(jsInterface, "creditNative");
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // setAllowUniversalAccessFromFileURLs and setAllowFileAccessFromFileURLs exist from API
        // 16, so the helper is called only above 15.
        if (Build.VERSION.SDK_INT > 15)
            WebSettingsHelper.disableFileUrlAccess(webSettings);
        // One private "database" directory serves as both the geolocation database path and the
        // app cache path.
        String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationDatabasePath(dbPath);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCachePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(false);
        // When offline the cache is used even if it is stale (LOAD_CACHE_ELSE_NETWORK), and when
        // online the normal cache rules apply. The mode is chosen once, at creation.
        webSettings.setCacheMode(NetworkState.getInstance(this).isNetworkAvailable() ? android.webkit.WebSettings.LOAD_DEFAULT : android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // initParams must come last, because it loads the page, and the clients, bridge and
        // settings above must already be in place.
        initParams();
    }

    private void initParams() {
        Intent intent = getIntent();
        params = new WebParams(intent);
        loadPage();
    }

    private void loadPage() {
        String url = "";
        // params.url only decides whether anything loads. The address loaded is always the fixed
        // loanDetail route, not the intent's url.
        if (!params.url.equals("")) {
            // 设置title
            navigationBar.setTitle(params.title);
            // 动态加上业务参数
            url = AppConfig.getRemoteBasePath() + "creditclient_f7/index.html#loanDetail.main";
            // Every f7Parameter pair is appended with a trailing '&', then the data pairs are
            // joined by '&' with none at the end. f7Parameter {a:1} with data {b:2} gives
            // "...main?a=1&b=2". Values are URL-encoded and keys are not, and the '?' is added
            // only when f7Parameter is present.
            Iterator iter;
            if (params.f7Parameter != null) {
                url = url + "?";
                iter = params.f7Parameter.keys();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    url = url + key + "=" + Uri.encode(params.f7Parameter.optString(key)) + "&";
                }
            }

            if (params.data != null) {
                iter = params.data.keys();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    url = url + key + "=" + Uri.encode(params.data.optString(key));
                    if (iter.hasNext()) {
                        url = url + "&";
                    }
                }
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_txt:
                reloadPage();
                break;
            default:
                break;
        }
    }

    private void reloadPage() {
        // Undoes what onReceivedError did by showing the content and hiding the error text, then
        // rebuilds the URL and loads it again.
        rootLayout.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        loadPage();
    }
    @Override
    public void onNavItemClick(NavigationBar.NavItem navItem) {
        // The back item hands navigation to the page script, and the action item forwards the tap
        // to the page's actionClick.
        if (navItem == NavigationBar.NavItem.back)
            requestGoBack();
        else if (navItem == NavigationBar.NavItem.action) {
            evaluateJs("_native.navigation.actionClick()");
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base activity finishes its own teardown.
        webView.destroy();
        super.onDestroy();
    }

    private void evaluateJs(String jsCode) {
        // Runs script by loading a javascript: URL, so the code is evaluated inside the current
        // page.
        webView.loadUrl("javascript:" + jsCode);
    }

    private void requestGoBack() {
        // When _native.navigation.isWebGoBack() returns false the script calls
        // _native.navigation.goBack(). If _native is missing or throws, the catch calls the
        // bridge, which finishes this activity.
        String jscode =
                "try" +
                        "{" +
                        "if(!_native.navigation.isWebGoBack())" +
                        "{" +
                        "_native.navigation.goBack();" +
                        "}" +
                        "}" +
                        "catch(e)" +
                        "{" +
                        "console.log('externalWebViewActivity://catch error finish!!!');" +
                        "" +
                        "creditNative.goBack();" +
                        "};";
        evaluateJs(jscode);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static class WebSettingsHelper {
        static void disableFileUrlAccess(WebSettings paramWebSettings) {
            paramWebSettings.setAllowUniversalAccessFromFileURLs(false);
            paramWebSettings.setAllowFileAccessFromFileURLs(false);
        }
    }

    //内部类
    private class JsInterface {

        private Activity activity;

        public JsInterface(Activity activity) {
            this.activity = activity;
        }

        /**
         * Page script calls this on a WebView background thread, so finish is posted to the UI
         * thread.
         */
        @JavascriptInterface
        public void goBack() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }

    }

    /**
     * 父页面跳转的参数接收解析
     */
    private static class WebParams {

        String title = "";
        String url = "";
        String action = "";
        JSONObject data = null;
        JSONObject f7Parameter = null;

        /**
         * A missing string extra replaces the empty default with null. data is parsed only if it
         * is present, while BUSINESS_F7_PARAMETER is read whenever the bundle exists. A
         * JSONException is logged and keeps any fields already set.
         */
        WebParams(Intent intent) {
            try {
                this.title = intent.getStringExtra("BUSINESS_TITLE_KEY");
                this.url = intent.getStringExtra("url");
                this.action = intent.getStringExtra("action");
                final Bundle bundle = intent
                        .getBundleExtra("BUSINESS_BUNDLE_KEY");
                if (bundle != null) {
                    if (bundle.get("data") != null)
                        this.data = new JSONObject(bundle.get("data").toString());
                    this.f7Parameter = new JSONObject(bundle.get("BUSINESS_F7_PARAMETER").toString());
                }
            } catch (JSONException e) {
                Logger2.log(e.getMessage());
            }
        }

    }


    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger2.log("onReceivedError: " + error);
            // Only main-frame failures switch to the error view. Failed subresources are just
            // logged.
            if (request.isForMainFrame()) {
                rootLayout.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger2.log("onPageFinished = " + url);
            // The progress bar is shown in onPageStarted and hidden here, so it is visible only
            // while a page is loading.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.log("onPageStarted = " + url);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.log("shouldOverrideUrlLoading = " + url);
            // tel: links are handed to PhoneUtil and consumed. Every other URL returns false, so
            // the WebView loads it itself.
            if (url.startsWith("tel:")) {
                PhoneUtil.callPhone(externalWebViewActivity.this, url);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // reject pages whose certificate cannot be verified
            handler.cancel();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Keeps the current title when the page gives a non-empty title and either params is
            // null or the intent title is non-blank. Otherwise it shows the page title. An intent
            // title "Loan" with page title "Detail" keeps "Loan", while a blank intent title shows
            // "Detail".
            navigationBar.setTitle(!StringUtils.isEmpty(title) && (params == null || !StringUtils.isBlank(params.title)) ? navigationBar.getTitle() : title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // WebView reports progress from 0 to 100, and that value goes straight to the bar.
            progressBar.setProgress(newProgress);
        }

    };
}
