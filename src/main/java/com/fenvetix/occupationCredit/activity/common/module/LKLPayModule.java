/*
 * Exposes a wechatPay method to Weex JavaScript that URL-decodes a UTF-8 JSON string, parses it,
 * and passes it with the page's context and the JS callback to the shared WxPayHelper to start a
 * payment.
 */
package com.fenvetix.occupationCredit.activity.common.module;

import android.content.Context;
import android.text.TextUtils;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.occupationCredit.activity.common.wxpay.WxPayHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 微信支付
 */
public class LKLPayModule extends WXModule {
    @JSMethod()
    public void wechatPay(String jsonParams, JSCallback jsCallback) {
        // Null or empty input does nothing, and the callback is never invoked.
        if (!TextUtils.isEmpty(jsonParams)) {
            try {
                jsonParams = URLDecoder.decode(jsonParams, "utf-8");
                JSONObject params = new JSONObject(jsonParams);
                Context context = mWXSDKInstance.getContext();
                WxPayHelper.getInstance().pay(context, params, jsCallback);
            } catch (Exception e) {
                Logger2.log(e.getMessage());
            }
        }
    }
}
