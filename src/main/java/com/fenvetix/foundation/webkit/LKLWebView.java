/*
 * Provides a WebView that configures itself during construction. Its context must implement
 * WebViewDelegate, and the delegate's activity supplies storage paths, package info and the
 * receiver registration. Setup enables JavaScript, zoom, database, DOM storage, geolocation and
 * app cache, and turns on remote debugging for debuggable apps. It also registers a
 * configuration-change receiver, exposes a JavaScript bridge and overlays a thin progress bar that
 * follows scrolling. destroy unregisters the receiver from the same activity before tearing the
 * view down.
 */
package com.fenvetix.foundation.webkit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class LKLWebView extends WebView {

    private static final String TAG = LKLWebView.class.getSimpleName();

    /**
     * Defaults to false, so logError and logException print nothing unless it is set.
     */
    private boolean debug;

    private void logError(String err) {
        if (debug) {
            Log.e(TAG, err);
        }
    }

    private void logException(String str, Exception e) {
        if (debug) {
            Log.e(TAG, str, e);
        }
    }

    private ProgressBar progressBar;
    private NativeBridge bridge;

    private BroadcastReceiver configReceiver;
    private WebViewDelegate delegate;

    /**
     * Both constructors call attachDelegate first because setupWebSettings dereferences delegate
     * throughout.
     */
    public LKLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachDelegate(context);
        setupWebSettings();
    }

    public LKLWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attachDelegate(context);
        setupWebSettings();
    }

    private void attachDelegate(Context context) {
        // Throws for any context that does not itself implement WebViewDelegate, for example an
        // application context.
        if (!WebViewDelegate.class.isInstance(context)) {
            throw new RuntimeException("Your context must implement LKLWebViewDelegate to work");
        }
        delegate = (WebViewDelegate) context;
    }

    private void setupWebSettings() {
        // Scale 0 leaves the initial zoom to the WebView's default behaviour.
        this.setInitialScale(0);
        this.setVerticalScrollBarEnabled(false);
        if (this.shouldRequestFocus()) {
            this.requestFocusFromTouch();
        }
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        //允许自动打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //布局算法使用NORMAL
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //启用网页缩放功能
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        //检查是否是HTC
        try {
            // getMethod throws NoSuchMethodException when the hidden setNavDump is absent, which
            // the first catch absorbs. invoke runs only on HTC devices below API 11.
            Method gingerbread_getMethod = WebSettings.class.getMethod("setNavDump", new Class[]{Boolean.TYPE});

            logError("CordovaWebView is running on device made by: " + Build.MANUFACTURER);

            // 判断是否是HTC，并且API<11,调用setNavDump
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB &&
                    android.os.Build.MANUFACTURER.contains("HTC")) {
                gingerbread_getMethod.invoke(settings, true);
            }
        } catch (NoSuchMethodException e) {
            logError("We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
        } catch (IllegalArgumentException e) {
            logError("Doing the NavDump failed with bad arguments");
        } catch (IllegalAccessException e) {
            logError("This should never happen: IllegalAccessException means this isn't Android anymore");
        } catch (InvocationTargetException e) {
            logError("This should never happen: InvocationTargetException means this isn't Android anymore.");
        }
        /**
         * 禁用密码和保存表数据
         */
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        // setAllowUniversalAccessFromFileURLs exists from API 16. The call sits in a
        // @TargetApi(16) holder reached only on newer versions.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            WebSettingsApi16.allowUniversalAccess(settings);
        }
        /**
         * 配置webview缓存
         */
        String databasePath = delegate.getActivity().getApplicationContext().
                getDir("database", Context.MODE_PRIVATE).getPath();
        // One private "database" directory serves the web database, geolocation and app cache
        // paths.
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(databasePath);
        /**
         * 是否启动远程WEB调试
         */
        try {
            String packageName = delegate.getActivity().getPackageName();
            PackageManager pm = delegate.getActivity().getPackageManager();
            ApplicationInfo ai;
            ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // FLAG_DEBUGGABLE comes from the manifest. setWebContentsDebuggingEnabled is static,
            // so on API 19+ it applies to every WebView in the process.
            if (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                if (Build.VERSION.SDK_INT >= 19)
                    setWebContentsDebuggingEnabled(true);
            }


        } catch (IllegalArgumentException e) {
            logError("You have one job! To turn on Remote Web Debugging! YOU HAVE FAILED! ");
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            logError("This should never happen: Your application's package can't be found.");
            e.printStackTrace();
        }
        /**
         * 设置地理定位相关属性
         */
        settings.setGeolocationDatabasePath(databasePath);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        /**
         * 设置缓存
         */
        settings.setAppCacheMaxSize(5 * 1048576);
        // The limit set just above is 5 * 1048576 = 5,242,880 bytes, 5 MiB.
        settings.setAppCachePath(delegate.getActivity().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        /**
         * 配置UA
         */
        updateUserAgent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // The receiver calls updateUserAgent on each configuration change. It stays registered
        // with the activity until destroy unregisters it.
        if (this.configReceiver == null) {
            this.configReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateUserAgent();
                }
            };
            delegate.getActivity().registerReceiver(this.configReceiver, intentFilter);
        }

        /**
         * 配置Bridge和Progress
         */
        this.bridge = new NativeBridge();
        // The bridge must exist before this call, since its instance is what gets exposed to
        // JavaScript.
        addJavascriptBridge();
        addProgressBar();
    }

    /**
     * 添加ProgressBar
     */
    private void addProgressBar() {
        // Added as a child view, so it scrolls with page content unless onScrollChanged
        // repositions it.
        progressBar = new ProgressBar(this.getContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        // Full width and 8 pixels high. WebView is an AbsoluteLayout, so addView converts these
        // params to AbsoluteLayout.LayoutParams, which onScrollChanged casts to.
        LinearLayout.LayoutParams progressbar_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 8);
        progressBar.setLayoutParams(progressbar_params);
        this.addView(progressBar);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 同步显示 Progress 到视图顶部
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Copying the scroll offset keeps the bar at the visible top; scrolled to y=500, the bar
        // is placed at y=500.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 系统版本号大于17时使用 addJavascriptInterface 嵌入JS接口。
     */
    private void addJavascriptBridge() {
        // Only on API 18 and above (SDK_INT > 17) is the bridge exposed, as window._LKLNative.
        // Older versions get no bridge.
        if (Build.VERSION.SDK_INT > 17) {
            logError("Disabled addJavascriptInterface() bridge since Android version is old.");
            this.addJavascriptInterface(this.bridge, "_LKLNative");
        }
    }

    /**
     * updateUserAgent
     */
    private void updateUserAgent() {
        String currentUA = this.getSettings().getUserAgentString();
    }

    /**
     * 可被子类重写的的方法
     */
    protected boolean shouldRequestFocus() {
        // Runs from the constructor, so an override sees subclass fields before they are
        // initialised. Returning false skips requestFocusFromTouch.
        return true;
    }

    @Override
    public void destroy() {
        // Unregister failures are only logged, so super.destroy always runs.
        if (this.configReceiver != null) {
            try {
                delegate.getActivity().unregisterReceiver(this.configReceiver);
            } catch (Exception e) {
                logException("Error unregistering configuration receiver: " + e.getMessage(), e);
            }
        }
        super.destroy();
    }

    @TargetApi(16)
    private static class WebSettingsApi16 {
        static void allowUniversalAccess(WebSettings settings) {
            // Passes false, so scripts loaded from file URLs get no access to content from other
            // origins.
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

}
