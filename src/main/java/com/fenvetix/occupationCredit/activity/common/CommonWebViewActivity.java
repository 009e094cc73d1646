/*
 * Hosts a WebView that loads either a page described by a business bundle or a plain URL from the
 * launching intent. The WebView and chrome clients drive a loading dialog, a navigation-bar
 * progress indicator and an error view through the shared loadState and currentUrl fields. Page
 * scripts reach native code through NativeBridge, whose JSON messages open child pages of this
 * activity or retitle the bar. Back presses dismiss the more-actions popup first, then walk
 * WebView history, then finish. A face-recognition result from another activity is pushed back
 * into the page as a JavaScript callback.
 */
package com.fenvetix.occupationCredit.activity.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.TakePicture;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.foundation.util.PhoneUtil;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.WebAssetPaths;
import com.fenvetix.ui.component.NavigationBar;
import com.fenvetix.ui.dialog.DialogFactory;
import com.fenvetix.ui.dialog.ProgressDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页容器
 */
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener,
        NativeBridge.NativeListener, ProgressDialogFragment.OnKeyEventListener {
    public static final String INTENT_URL_KEY = "url";
    private ProgressDialogFragment loadingDialog;
    private BridgeWebView webView;
    /**
     * Created on the main thread, so runnables posted here run on the UI thread.
     */
    private Handler handler   = new Handler();
    private ClipboardManager clipboard;
    private TextView  errorText;
    /**
     * Kept after launch so tapping the error text can rebuild the same business page; null when
     * the activity was started with a plain URL.
     */
    private Bundle    businessBundle;
    private WebPageData pageData;
    /**
     * Null until the first page starts, which lets the first showLoadingDialog call pass its
     * guard.
     */
    private LoadState   loadState;
    private PopupWindow    morePopup;
    private FragmentActivity fragmentActivity;
    private RelativeLayout rootLayout;

    /**
     * 文件下载
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url,
                                    String userAgent,
                                    String contentDisposition,
                                    String mimeType,
                                    long contentLength) {
            // A download is not handled in-app; its URL is handed to any app that can view it, and
            // is silently dropped when none exists.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Uses the page title when it is non-empty, or when a business page was supplied
            // without its own title; otherwise the title already on the bar stays. For example, an
            // empty page title with pageData null keeps the current title.
            navigationBar.setTitle((StringUtils.isNotEmpty(title) || (pageData != null && StringUtils.isEmpty(pageData.title)))
                    ? title : navigationBar.getTitle());
        }
    };

    private WebViewClient viewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Marks the load finished so the next onPageStarted can show the dialog again, then
            // swaps the WebView container for the tappable error text.
            loadState = LoadState.loadComplete;
            navigationBar.hideProgress();
            dismissLoadingDialog();
            rootLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            onPageLoadEnd();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger2.log("onPageFinished = " + url);
            loadState = LoadState.loadComplete;
            dismissLoadingDialog();
            navigationBar.hideProgress();
            onPageLoadEnd();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.log("onPageStarted = " + url);
            showLoadingDialog();
            navigationBar.showProgress();
            // The bundled error page is skipped so currentUrl keeps the last real address, which
            // retry, copy and open-in-browser all rely on.
            if (!url.equals("file:///android_asset/error_page/error_page.html")) {
                currentUrl = url;
            }
        }

        /**
         * shouldOverrideUrlLoading会在WebView准备加载网页时调用
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.log("shouldOverrideUrlLoading = " + url);
            if (url.startsWith("tel:")) { /* 处理拨打电话 */
                PhoneUtil.callPhone(CommonWebViewActivity.this, url);
            } else if (url.startsWith("koala://pay")) { /* 处理考拉支付URI */
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Request code 567 is not checked in onActivityResult, so nothing here reacts
                    // to that activity's result.
                    startActivityForResult(intent, 567);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such a page never shows.
            handler.cancel();
        }
    };
    /**
     * Empty until the first page other than the error page starts.
     */
    private String currentUrl = "";

    @Override
    protected boolean isRequired2Login() {
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_webview);
        initUI();
        loadFromIntent();
    }

    @SuppressLint("JavascriptInterface")
    protected void initUI() {
        fragmentActivity = this;
        errorText = (TextView) findViewById(R.id.error_txt);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        rootLayout = (RelativeLayout) findViewById(R.id.id_root_layout);
        errorText.setOnClickListener(this);

        /* 注册给webView的NativeBridge */
        NativeBridge nativeBridge = new NativeBridge();
        // The activity must be the listener before any page script calls handleJsData, because
        // NativeBridge invokes it without a null check.
        nativeBridge.setListener(this);

        webView = (BridgeWebView) findViewById(R.id.webView1);
        webView.canGoBack();
        // Page scripts reach NativeBridge under the name fenvetixNative and WebBridge under
        // WebBridge.interfaceName.
        webView.addJavascriptInterface(nativeBridge, "fenvetixNative");
        webView.addJavascriptInterface(new WebBridge(this), WebBridge.interfaceName);
        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler("submitFromWeb", new TakePicture()); /* 注册拍照模块 */
        webView.setDownloadListener(downloadListener);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // SDK level 16 and above only, because WebViewCompat targets that level.
        if (Build.VERSION.SDK_INT > 15) {
            WebViewCompat.enableUniversalAccess(webSettings);
        }

        // The Web SQL database, geolocation data and app cache all share the same app-private
        // "database" directory.
        String userDbPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(userDbPath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationDatabasePath(userDbPath);
        webSettings.setGeolocationEnabled(true);
        // The app cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        // With a network the normal cache rules apply; offline, cached copies are used even when
        // stale, and the network is tried only on a miss. The choice is fixed when the activity is
        // created.
        webSettings.setCacheMode(NetworkState.getInstance(this).isNetworkAvailable() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);

        /* 弹出的更多操作按钮 */
        ViewGroup popupContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.common_webview_more_popup, null);
        View browseButton = popupContainer.findViewById(R.id.id_more_browse);
        View copyButton   = popupContainer.findViewById(R.id.id_more_copy);
        View cancelButton = popupContainer.findViewById(R.id.id_more_cancel);
        browseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        morePopup = new PopupWindow(this);
        morePopup.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        morePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the inflated layout is visible.
        morePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        morePopup.setAnimationStyle(R.style.more_popup_anim_style);
        morePopup.setContentView(popupContainer);
        morePopup.setTouchable(true);
    }

    private void loadFromIntent() {
        Intent intent = getIntent();
        // A business bundle takes priority over a plain URL; when neither extra is present nothing
        // is loaded.
        if (intent.hasExtra("BUSINESS_BUNDLE_KEY")) {
            businessBundle = intent.getBundleExtra("BUSINESS_BUNDLE_KEY");
            loadBusinessPage(businessBundle);
        } else if (intent.hasExtra(INTENT_URL_KEY)) {
            if (intent.hasExtra("type")) { /* 收银台 */
                String channel = intent.getStringExtra("type");
                // A "cashier" launch hides the back button, leaving the key handling in onKeyDown
                // as the only back path.
                if (channel.equals("cashier") && navigationBar != null) {
                    navigationBar.setBackVisibility(View.GONE); /* 隐藏返回按钮 */
                }
            }

            String url = intent.getStringExtra(INTENT_URL_KEY);
            loadUrl(url);
        }
    }

    private void loadBusinessPage(Bundle bundle) {
        rootLayout.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        // A null bundle only restores the WebView and hides the error text, which the retry
        // handler in onClick depends on.
        if (bundle != null) {
            pageData = new WebPageData(bundle.getString("data"));
            if (pageData.agreement != null && !pageData.agreement.equals("")) {
                String agreementUrl = "file://" + WebAssetPaths.getInstance().getAgreementsPath() + pageData.agreement;
                navigationBar.setTitle(pageData.title);
                loadUrl(agreementUrl);
            } else {
                navigationBar.setTitle(pageData.title);
                loadUrl(pageData.url);
            }
        }
    }

    private void onPageLoadEnd() {
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onNavItemClick(NavigationBar.NavItem navBarItem) {
        // Back dismisses the popup, then steps back in WebView history, and finishes only when
        // there is no history left; the action item does nothing.
        if (navBarItem == NavigationBar.NavItem.back) {
            if (morePopup.isShowing()) {
                morePopup.dismiss();
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (navBarItem == NavigationBar.NavItem.action) {

        }
    }

    private void openSubPage(String type, String url, String url_suffix) {
        // Only type "1" is acted on, opening a new instance of this activity with the given URL;
        // any other type is ignored.
        if (type.equals("1")) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra(INTENT_URL_KEY, url);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // An open popup consumes any key, not just back, and closes without moving through
        // history.
        if (morePopup.isShowing()) {
            morePopup.dismiss();
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_txt:
                // Retry: for a business page this rebuilds it from the saved bundle; otherwise the
                // call only swaps the views back and currentUrl is reloaded.
                loadBusinessPage(businessBundle);
                if (businessBundle == null) {
                    loadUrl(currentUrl);
                }
                break;
            case R.id.id_more_browse:
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                Uri uri = Uri.parse(currentUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK opens the external browser in its own task rather than on top of this
                // activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.id_more_copy:
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                clipboard.setText(currentUrl);
                ToastUtil.show(this, "已复制到剪贴板");
                break;
            case R.id.id_more_cancel:
                morePopup.dismiss();
                break;
        }
    }

    /**
     * 加载新传入的URL
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra(INTENT_URL_KEY);
        // Only an empty-string URL is skipped; every other value is loaded into the existing
        // WebView.
        if (!"".equals(url)) {
            Logger2.log("URL ==" + url);
            loadUrl(url);
        }
    }

    public void handleJsData(String dataStr) {
        try {
            JSONObject json = new JSONObject(dataStr);
            /* 打开详情页 */
            if (!json.isNull("url_suffix")) {
                String type = json.get("type").toString();
                String params = json.get("params").toString();
                String url_suffix = json.get("url_suffix").toString();
                openSubPage(type, params, url_suffix);
            } else if (!StringUtils.isEmpty(json.optString("title", ""))) {
                navigationBar.setTitle(json.optString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebBridge.FACE_REQUEST_CODE is 123; other request codes are ignored here.
        if (requestCode == WebBridge.FACE_REQUEST_CODE) {
            // Without result data the page gets no callback at all.
            if (data == null) {
                return;
            }

            String bundle = data.getStringExtra("result_bundle");
            String msg = "";
            String code = "";
            String pictureURL = "";

            // A missing or malformed bundle still reaches the page, with every argument left as an
            // empty string.
            if (bundle != null) {
                try {
                    JSONObject json = new JSONObject(bundle);
                    msg = json.optString("retMsg", "");
                    code = json.optString("retCode", "");
                    pictureURL = json.optString("LKLFaceRecognitionResultPictureURL", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            final String retMsg = msg;
            final String retCode = code;
            final String photoURL = pictureURL;
            // Posting delays the JavaScript call until after onActivityResult has returned, and
            // runs it on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:kaolazhengxin.faceRecongnitonCallBack('" + escapeJs(retMsg) + "', '"
                            + escapeJs(retCode) + "', '" + escapeJs(photoURL) + "')");
                }
            });
        }
    }

    /**
     * 转义放入JS单引号字符串中的内容
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and newlines are not
        // doubled again. For example, it's becomes it\'s, and a\b becomes a\\b. Callers here never
        // pass null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Every field falls back to an empty string: optString returns "" for a missing key, and on
     * malformed JSON the initial values stay.
     */
    private static class WebPageData {
        String title = "";
        String url = "";
        String action = "";
        String agreement = "";

        WebPageData(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                action = jsonObject.optString("action");
                title = jsonObject.optString("title");
                url = jsonObject.optString("url");
                agreement = jsonObject.optString("agreement");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        // The guard keeps redirects, which fire onPageStarted again before any finish, from
        // showing the dialog twice; finish and error both reset loadState.
        if (loadState != LoadState.loading) {
            if (loadingDialog == null) {
                // The dialog is created once and reused for every later load.
                loadingDialog = DialogFactory.createInputDialog(getSupportFragmentManager(), "正在加载中...");
            }
            loadingDialog.setKeyListener(this);
            loadingDialog.show();
            loadState = LoadState.loading;
        }
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        try {
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) { }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed and the WebView destroyed before super.onDestroy, so neither
        // outlives the activity's window.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDialogKeyevent(int keyCode, KeyEvent keyEvent) {
        // Back pressed while the loading dialog has focus stops the current load.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.stopLoading();
        }
    }

    private enum LoadState { loading, loadComplete }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static class WebViewCompat {
        static void enableUniversalAccess(WebSettings webSettings) {
            // The only call site runs on SDK 16 and above, where this setter exists; it turns off
            // script access from file URLs to any origin.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
    }
}
