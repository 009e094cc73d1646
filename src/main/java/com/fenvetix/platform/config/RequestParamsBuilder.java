/*
 * Fills a RequestConfig for the main server and encrypts its business params. onLoad adds device,
 * app, session and timestamp fields; onConfigure turns every param into one JSON string, encrypts
 * it with a fresh key, and replaces the params with _reqData and _reqKey. onReady sets the base
 * URL from AppConfig.getServerUrl(), and onClose installs a FenvetixRequestTask, which decrypts
 * replies with the same key. buildBaseParams offers the same common fields as a JSONObject for
 * callers outside this flow.
 */
package com.fenvetix.platform.config;

import android.content.Context;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.NetworkUtils;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.PasswordEncryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 丰富请求参数,加密参数和业务参数
 */
public class RequestParamsBuilder extends AppHost {

    /**
     * Scratch map for the common fields; it is copied into hostState at the end of onLoad.
     */
    private HashMap<String, String> params = new HashMap<>();
    private ArrayList<String> keyList = new ArrayList<>();

    public static JSONObject buildBaseParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_platform", "android");
            jsonObject.put("_deviceModel", android.os.Build.MODEL);
            jsonObject.put("_osVersion", NetworkUtils.getOsVersion());
            jsonObject.put("_appVersion", getVersion());
            jsonObject.put("_appBundleVersion", "");
            jsonObject.put("_channelId", "100021");
            jsonObject.put("_guid", generateGuid());
            jsonObject.put("_timeStamp", new Date().getTime() + "");
            jsonObject.put("_deviceId", getDeviceId(ApplicationEx.getInstance()));
            jsonObject.put("_accessToken", ApplicationEx.getInstance().getComponentManager().getSession().getAccessToken());
            jsonObject.put("_bundleVersion", getSubVersion());
            jsonObject.put("_marketChannel", ApplicationEx.getInstance().getMarketChannel());
            // Unlike onLoad, this JSON also carries _marketChannel. A JSONException stops filling,
            // and the fields added so far are returned.
            jsonObject.put("pushToken", ApplicationEx.appTag);
        } catch (JSONException e) {
            Logger2.log("zrzrzr", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public void onLoad() {
        this.params.put("_platform", "android");
        this.params.put("_deviceModel", android.os.Build.MODEL);
        this.params.put("_osVersion", NetworkUtils.getOsVersion());
        this.params.put("_appVersion", getVersion());
        this.params.put("_appBundleVersion", "");
        this.params.put("_channelId", "100021");
        this.params.put("_guid", generateGuid());
        this.params.put("_timeStamp", new Date().getTime() + "");
        this.params.put("_deviceId", getDeviceId(context));
        this.params.put("_accessToken", ApplicationEx.getInstance().getComponentManager().getSession().getAccessToken());
        this.params.put("_bundleVersion", getSubVersion());
        this.params.put("pushToken",ApplicationEx.appTag);

        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = (entry.getKey() == null) ? "" : entry.getKey().toString();
            String value = (entry.getValue() == null) ? "" : entry.getValue().toString();
            // Null keys and values become "", so a missing token is sent as an empty string rather
            // than left out.
            this.hostState.addParam(key, value);
        }
    }

    @Override
    protected void onConfigure(HashMap<String, String> params) {
        // The default AppHost handling runs first, before the params are rewritten.
        super.onConfigure(params);
        try {
            // The params are serialized before clearParams, because that call empties the very map
            // passed in here.
            String jsonString = toJsonString(params);
            Logger2.log("DEBUG", "request ---> " + params.keySet());

            // A fresh key is made for each request and kept on hostState. FenvetixRequestTask
            // decrypts retData._resData with config.aesKey, so the response must be handled by a
            // task holding this same RequestConfig.
            hostState.aesKey = PasswordEncryptor.generateKey();

            String data = PasswordEncryptor.encrypt(hostState.aesKey, jsonString);
            // After this, the only params that reach applyParams are _reqData and the encrypted
            // key.
            hostState.clearParams();
            hostState.addParam("_reqData", data);
            hostState.addParam("_reqKey", PasswordEncryptor.encrypt(hostState.aesKey));
        } catch (Exception e) {
            // If any step throws, it is only logged, and the request goes on with whatever the
            // params map holds at that point.
            Logger2.log(e.getMessage());
        }
    }

    /**
     * Each value is parsed as a JSON object first, then as an array, and otherwise kept as a
     * string. So "{\"a\":1}" nests an object, "[1,2]" nests an array and "abc" stays text; entries
     * with empty keys are skipped.
     */
    public String toJsonString(HashMap params) {

        JSONObject jsonObject1 = new JSONObject();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.isEmpty())
                continue;
            try {
                JSONObject res= new JSONObject(value);
                jsonObject1.put(key,res);
                continue;
            } catch (JSONException e) { }
            try {
                JSONArray res= new JSONArray(value);
                jsonObject1.put(key,res);
                continue;
            } catch (JSONException e) { }
            try {
                jsonObject1.put(key,value);
            } catch (JSONException e) { }
        }
        return jsonObject1.toString();
    }

    @Override
    protected void onReady() {
        hostState.setBaseUrl(AppConfig.getServerUrl());
    }

    @Override
    protected void onClose() {
        hostCallback = new FenvetixRequestTask(hostState, hostState.getActivity(), hostState.isShowLoading(),
                hostState.getLoadingText(), hostState.isCancelled(), hostState.isCancelable());
        hostState.setResponseHandler(hostCallback);
    }

    /**
     * 用户唯一标识，由登陆设备号和当前时间以及随机数生成：md5(设备号yyyyMMddHHmmss随机数)
     */
    private static String generateGuid() {
        String rn = StringUtils.randomString(5);
        String deviceId = getDeviceId(ApplicationEx.getInstance());

        Calendar calendar = Calendar.getInstance();
        String fmt = "%s%tY%tm%td%tH%tM%tS%s";
        // Each %t conversion uses one argument, hence six calendar arguments: year (four digits),
        // then month, day, hour, minute and second (two digits each).
        String unique = String.format(fmt, deviceId, calendar, calendar, calendar, calendar, calendar, calendar, rn);
        String guid = Md5Util.md5Hex(unique);
        return guid;
    }

    private static String getDeviceId(Context context) {
        // Unlike MtsParamBuilder, this does not check READ_PHONE_STATE first.
        return NetworkUtils.getDeviceId(context);
    }

}
