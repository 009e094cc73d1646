/*
 * Stand-in for the Weex engine's com.taobao.weex.bridge.JSCallback: the page's callback that a
 * module or component hands its result to.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
