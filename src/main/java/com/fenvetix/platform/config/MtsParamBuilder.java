/*
 * Fills a RequestConfig for calls to the MTS server. It adds fixed platform and channel headers
 * plus device, app, session and timestamp params, sets the base URL from
 * AppConfig.getMtsServerUrl(), and installs an MtsRequestTask as the response handler.
 * RequestConfig.execute calls onClose, onInit, onLoad, onConfigure and onReady in that order, and
 * each writes into the shared hostState. Params go straight into hostState, and this class does
 * not override onConfigure.
 */
package com.fenvetix.platform.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.foundation.util.NetworkUtils;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppConfig;

import java.util.Calendar;
import java.util.Date;

public class MtsParamBuilder extends AppHost {

    @Override
    public void onInit() {
        hostState.addHeader("Platform", "android");
        hostState.addHeader("AppVersion", NetworkState.getInstance(context).getVersionName());
        hostState.addHeader("SubChannelId", "10000026");
        hostState.addHeader("BundleVersion", AppHost.getSubVersion());
    }

    @Override
    public void onLoad() {
        hostState.addParam("_Platform", "android");
        hostState.addParam("_DeviceModel", android.os.Build.MODEL);
        hostState.addParam("_OSVersion", NetworkUtils.getOsVersion());
        hostState.addParam("_AppVersion", NetworkState.getInstance(context).getVersionName());
        hostState.addParam("_AppBundleVersion", "");
        // A new guid and millisecond timestamp are made on each onLoad call, so each request gets
        // its own values.
        hostState.addParam("_Guid", generateGuid());
        hostState.addParam("_TimeStamp", new Date().getTime() + "");
        hostState.addParam("_DeviceId", getDeviceId(context));
        hostState.addParam("_ChannelId", "126");
        hostState.addParam("_SubChannelId", "10000026");
        hostState.addParam("_RefChannelId", NetworkState.getInstance(context).getRefChannelId());
        // The access token is read from the current session when the request is built, so a login
        // after this point is not reflected.
        hostState.addParam("_AccessToken", ApplicationEx.getInstance().getComponentManager().getSession().getAccessToken());
        hostState.addParam("_BundleVersion", getSubVersion());
    }

    @Override
    protected void onReady() {
        hostState.setBaseUrl(AppConfig.getMtsServerUrl());
    }

    @Override
    protected void onClose() {
        // onClose runs before onInit and onLoad, so the task is given the config's activity and
        // flags as they stand before any host callbacks.
        hostCallback = new MtsRequestTask(hostState, hostState.getActivity(), hostState.isShowLoading(),
                hostState.getLoadingText(), hostState.isCancelled(), hostState.isCancelable());
        hostState.setResponseHandler(hostCallback);

    }

    private String generateGuid() {
        String rn = StringUtils.randomString(5);
        String deviceId = getDeviceId(context);

        Calendar calendar = Calendar.getInstance();
        String fmt = "%s%tY%tm%td%tH%tM%tS%s"; // 基础模板
        // Each %t conversion uses one argument, so the calendar is passed six times: device id,
        // then yyyyMMddHHmmss (14 digits), then the 5-character random string, all hashed to an
        // MD5 hex string.
        String unique = String.format(fmt, deviceId, calendar, calendar, calendar, calendar, calendar, calendar, rn);
        String guid = Md5Util.md5Hex(unique);
        Logger2.log("zrzrzr", "MTS_Guid"+guid);
        return guid;
    }

    private String getDeviceId(Context context) {
        // Without READ_PHONE_STATE this returns "", so both _DeviceId and the device part of the
        // guid are empty.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return NetworkUtils.getDeviceId(context);
    }

}
