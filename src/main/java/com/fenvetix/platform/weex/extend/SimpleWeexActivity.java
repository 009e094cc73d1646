/*
 * Base for Weex activities that render straight into the window's content view. It sets that view
 * as the container right after the parent's onCreate, and its render callbacks only defer to the
 * parent.
 */
package com.fenvetix.platform.weex.extend;

import android.os.Bundle;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;

public abstract class SimpleWeexActivity extends AbstractWeexActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainer((ViewGroup) findViewById(android.R.id.content));
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        super.onException(instance, errCode, msg);
    }
}
