/*
 * Stand-in for the Weex engine's com.taobao.weex.common.WXModule: the base of the modules a page
 * calls. The instance that creates a module sets mWXSDKInstance and forwards activity and
 * permission results to it.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
