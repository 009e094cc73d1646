/*
 * Stand-in for the Weex engine's com.taobao.weex.ui.component.NestedContainer: a component that
 * renders another page inside itself.
 */
package com.taobao.weex.ui.component;

import com.taobao.weex.WXSDKInstance;

public interface NestedContainer {

    void setOnNestEventListener(OnNestedInstanceEventListener listener);

    void renderNewURL(String url);

    interface OnNestedInstanceEventListener {

        void onException(NestedContainer comp, String errCode, String msg);

        boolean onPreCreate(NestedContainer comp, String src);

        String transformUrl(String origin);

        void onCreated(NestedContainer comp, WXSDKInstance nestedInstance);
    }
}
