package com.fenvetix.occupationCredit.activity.common.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.occupationCredit.bll.common.BusinessRouter;
import com.fenvetix.platform.activity.common.ThirdPartyWebActivity;
import com.fenvetix.platform.weex.extend.support.JsonMapper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务跳转模块: a page opens other businesses through BusinessRouter, as the web pages' BusinessLauncher
 * plugin does <br>
 * 方法: {@link #startPage(String, String, boolean)}, {@link #startPageForResult(String, String, int, JSCallback)},
 * {@link #setResult(int, String)}, {@link #returnPage(int)}, {@link #openWithNavigation(String, int)},
 * {@link #startAd(String, String)} <br>
 */
public class LKLBusinessLauncherModule extends WXModule {

    private int requestCode = -1;
    private JSCallback resultCallback;

    private Activity getActivity() {
        return (Activity) mWXSDKInstance.getContext();
    }

    /**
     * params, a JSON object, reaches the page as the "data" of its bundle; with finishSelf this
     * page closes.
     */
    @JSMethod
    public void startPage(String businessType, String params, boolean finishSelf) {
        BusinessRouter.launchWithBundle(getActivity(), businessType, toBundle(params));
        if (finishSelf) {
            getActivity().finish();
        }
    }

    /**
     * The callback gets {status, data, requestCode} when the page returns; only the latest such
     * call is answered.
     */
    @JSMethod
    public void startPageForResult(String businessType, String params, int requestCode, JSCallback callback) {
        this.requestCode = requestCode;
        this.resultCallback = callback;
        BusinessRouter.launchForResult(getActivity(), businessType, toBundle(params), requestCode);
    }

    /**
     * What this page returns to the one that opened it for a result.
     */
    @JSMethod
    public void setResult(int status, String params) {
        getActivity().setResult(status, new Intent().putExtra("result_bundle", params == null ? "{}" : params));
    }

    /**
     * Goes back to the home page, at its tab index.
     */
    @JSMethod
    public void returnPage(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("Index", index);
        BusinessRouter.launchWithBundle(getActivity(), "home", bundle);
    }

    @JSMethod
    public void openWithNavigation(String tag, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("Index", index);
        bundle.putString("Tag", tag);
        BusinessRouter.launchWithBundle(getActivity(), "home", bundle);
    }

    /**
     * An advert's target: Type 2 is a business (Para), Type 3 a web page (Para the URL, Title its
     * title).
     */
    @JSMethod
    public void startAd(String billId, String params) {
        try {
            JSONObject ad = new JSONObject(params);
            String para = ad.optString("Para");
            switch (ad.optInt("Type", 0)) {
                case 2:
                    BusinessRouter.launch(getActivity(), para);
                    break;
                case 3:
                    Intent intent = new Intent(getActivity(), ThirdPartyWebActivity.class);
                    intent.putExtra("title", ad.optString("Title"));
                    intent.putExtra("url", para);
                    getActivity().startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Logger2.log(e.getMessage());
        }
    }

    private static Bundle toBundle(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", params);
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != this.requestCode || resultCallback == null) {
            return;
        }
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("status", resultCode);
        result.put("requestCode", requestCode);
        try {
            String resultData = data == null ? null : data.getStringExtra("result_bundle");
            result.put("data", JsonMapper.toMap(new JSONObject(resultData == null ? "{}" : resultData)));
        } catch (JSONException e) {
            result.put("data", new HashMap<String, Object>());
        }
        resultCallback.invoke(result);
    }
}
