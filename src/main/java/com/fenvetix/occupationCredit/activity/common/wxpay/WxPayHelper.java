/*
 * Starts a WeChat Pay request built from order fields in a JSON object, then later reports the
 * outcome to JavaScript through a Weex callback. A lazily created singleton keeps the callback
 * from the latest pay call. notifyPayResult is given a BaseResp error code from elsewhere, maps it
 * to a Chinese message and invokes that stored callback, so pay must run before notifyPayResult.
 */
package com.fenvetix.occupationCredit.activity.common.wxpay;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WxPayHelper {

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized WxPayHelper getInstance(){
        if(instance == null){
            instance = new WxPayHelper();
        }
        return instance;
    }
    private static WxPayHelper instance;
    private IWXAPI api;
    private JSCallback callback;
    /**
     *微信支付功能
     */
    public void pay(Context context, JSONObject json, JSCallback jsCallback){
        // Each call overwrites the stored callback, so only the most recent pay caller receives
        // the next result.
        callback = jsCallback;

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        // optString yields an empty string for a missing key, so absent fields are sent empty
        // instead of throwing here.
        request.partnerId = json.optString("partnerId");
        request.prepayId= json.optString("prepayId");
        request.nonceStr= json.optString("nonceStr");
        request.timeStamp= json.optString("timeStamp");
        // The JSON key package fills the SDK's packageValue field.
        request.packageValue = json.optString("package");
        request.sign= json.optString("sign");
        request.extData	= "app data";
        api.sendReq(request);
    }

    /**
     * retCode always carries the raw code. retMessage is chosen by comparing the code against six
     * ErrCode constants, and any other code gets the generic other-error text.
     */
    public void notifyPayResult(int code){
        Map<String, Object> data = new HashMap<>();
        data.put("retCode",code);
        if(code == BaseResp.ErrCode.ERR_OK){
            data.put("retMessage","支付成功");
        } else if(code == BaseResp.ErrCode.ERR_COMM) {
            data.put("retMessage","普通错误");
        } else if(code == BaseResp.ErrCode.ERR_USER_CANCEL){
            data.put("retMessage","用户点击取消并返回");
        } else if(code == BaseResp.ErrCode.ERR_SENT_FAILED){
            data.put("retMessage","发送失败");
        } else if(code == BaseResp.ErrCode.ERR_AUTH_DENIED){
            data.put("retMessage","授权失败");
        } else if(code == BaseResp.ErrCode.ERR_UNSUPPORT){
            data.put("retMessage","微信不支持");
        } else {
            data.put("retMessage","其他错误");
        }
        callback.invoke(data);
    }
}
