/*
 * Stand-in for com.github.lzyzsd.jsbridge.TakePicture, the handler the web page container
 * registers for the page's "submitFromWeb" calls (the page submits what it took, e.g. a picture).
 * It is built with no context, so it can start no camera: it logs the submission and answers the
 * page with what it received.
 */
package com.github.lzyzsd.jsbridge;

import android.util.Log;

public class TakePicture implements BridgeHandler {
    private static final String TAG = "TakePicture";

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i(TAG, "submitted from web: " + (data == null ? 0 : data.length()) + " chars");
        if (function != null) {
            function.onCallBack(data);
        }
    }
}
