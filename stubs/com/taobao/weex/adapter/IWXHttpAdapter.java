/*
 * Stand-in for the Weex engine's com.taobao.weex.adapter.IWXHttpAdapter: the app's HTTP client,
 * which fetches the page bundles rendered by URL.
 */
package com.taobao.weex.adapter;

public interface IWXHttpAdapter {

    void sendRequest(String url, OnHttpListener listener);

    interface OnHttpListener {
        /**
         * statusCode is the HTTP status, or 0 when no answer came; errorMsg says why when there is
         * no body.
         */
        void onHttpFinish(int statusCode, String body, String errorMsg);
    }
}
