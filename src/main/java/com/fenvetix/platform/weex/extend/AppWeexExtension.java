package com.fenvetix.platform.weex.extend;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.common.CrashReporter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;

/**
 * Hears of every error a Weex page reports: it is logged and handed to the crash reporter with the
 * page's bundle URL.
 */
public class AppWeexExtension implements IWXJSExceptionAdapter {

    @Override
    public void onJSException(WXSDKInstance instance, String errCode, String msg) {
        String page = instance != null ? instance.getBundleUrl() : null;
        String report = "weex page " + page + " failed: " + errCode + " " + msg;
        Logger2.error("weex", report);
        CrashReporter.reportException(new RuntimeException(report));
    }
}
