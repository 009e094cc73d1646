/*
 * Stand-in for the Weex engine's com.taobao.weex.common.WXException, thrown when a module or
 * component cannot be registered.
 */
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
