/*
 * Stand-in for the JS-bridge library's com.github.lzyzsd.jsbridge.CallBackFunction: takes the
 * answer to a bridge call.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
