/*
 * Exposes handleJsData to page scripts, which call it on a WebView thread. It reposts each call to
 * the main looper, so the listener runs on the UI thread. setListener must be called before any
 * script call.
 */
package com.fenvetix.occupationCredit.activity.common;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 注入给WebView的接口，供JS调用
 */
public class NativeBridge {
    private NativeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void handleJsData(final String dataStr) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.handleJsData(dataStr);
            }
        });
    }

    public interface NativeListener {
        void handleJsData(String dataStr);
    }
}
