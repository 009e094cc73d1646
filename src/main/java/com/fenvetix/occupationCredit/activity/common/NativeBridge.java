package com.fenvetix.occupationCredit.activity.common;

/**
 * 注入给WebView的接口，供JS调用
 */
public class NativeBridge {
    private NativeListener listener;

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public interface NativeListener { }
}
