/*
 * Stand-in for the JS-bridge library's com.github.lzyzsd.jsbridge.DefaultHandler, which takes the
 * page's calls that name no registered handler. It answers with the data it was sent.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(data);
        }
    }
}
