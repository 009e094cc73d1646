/*
 * Stand-in for the JS-bridge library's com.github.lzyzsd.jsbridge.BridgeHandler: handles a call
 * the page makes under a handler name, answering through the CallBackFunction.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
