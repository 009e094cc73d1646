/*
 * Holds the JavaScript interface name "klzx" used to register this object, and request code 123,
 * which the activity checks in onActivityResult.
 */
package com.fenvetix.occupationCredit.activity.common;

import android.content.Context;

/**
 * 注入给WebView的JS接口
 */
public class WebBridge {
    private Context context;
    public static String interfaceName  = "klzx";
    public static int FACE_REQUEST_CODE = 123;

    WebBridge(Context context) {
        this.context = context;
    }
}
