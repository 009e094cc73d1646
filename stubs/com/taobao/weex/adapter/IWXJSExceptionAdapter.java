/*
 * Stand-in for the Weex engine's com.taobao.weex.adapter.IWXJSExceptionAdapter: told of every
 * error an instance reports while rendering a page.
 */
package com.taobao.weex.adapter;

import com.taobao.weex.WXSDKInstance;

public interface IWXJSExceptionAdapter {
    void onJSException(WXSDKInstance instance, String errCode, String msg);
}
