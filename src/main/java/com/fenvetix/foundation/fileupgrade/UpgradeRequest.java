/*
 * Singleton HTTP listener that POSTs the current upgrade key and target file path, plus
 * server-configured key/value pairs, to the upgrade server. A JSON response's upgradeInfoList is
 * passed to FileStore, and a failure passes null to it instead. onFinish then calls the listener
 * so UpgradeManager can start the upgrade service. The listener saved by send is shared state read
 * while building the URL and parameters, so it must be stored before they are built.
 */
package com.fenvetix.foundation.fileupgrade;

import com.fenvetix.foundation.exception.FoundationException;
import com.fenvetix.foundation.http.HttpRequest;
import com.fenvetix.foundation.http.RequestListener2;
import com.fenvetix.foundation.http2.DataType;
import com.fenvetix.foundation.http2.HttpMethod;
import com.fenvetix.foundation.http2.RequestParams;
import com.fenvetix.foundation.util.StringUtils;

import java.io.File;

import org.json.JSONObject;

class UpgradeRequest extends RequestListener2 {

    public interface UpgradeListener {

        UpgradeInfo getUpgradeInfo();

        UpgradeSettings getConfig();

        void startUpgradeService();
    }

    private static UpgradeRequest instance;

    private UpgradeRequest() {

    }

    public static UpgradeRequest getInstance() {

        if (instance == null) {
            synchronized (UpgradeRequest.class) {
                if (instance == null) {
                    instance = new UpgradeRequest();
                }
            }
        }
        return instance;
    }

    private UpgradeListener listener;

    public void send(UpgradeListener listener) {
        HttpRequest request = new HttpRequest();
        this.listener = listener;
        String url = buildUrl();
        // With an empty URL no request is made, so no callback runs, including onFinish.
        if (!StringUtils.isEmpty(url)) {
            request.setUrl(url);
            request.setBody(buildParams());
            request.setHttpMethod(HttpMethod.POST);
            request.setResponseType(DataType.JSON);
            request.execute(this);
        }
    }

    private RequestParams buildParams() {
        RequestParams params = new RequestParams();
        if (listener != null) {
            UpgradeInfo configInfo = listener.getUpgradeInfo();
            if (null != configInfo) {
                UpgradeSettings config = listener.getConfig();
                if (null != config) {
                    // Any exception stops adding parameters and keeps those already added.
                    try {
                        Object serverParams = config.getServer().getParams();
                        // Server params are used only as a String[] of even length, read as
                        // alternating key, value; an odd length drops all of them, so {a,1,b} adds
                        // none.
                        String[] kvs = serverParams instanceof String[] ? (String[]) serverParams : new String[0];
                        if (kvs.length % 2 == 0) {
                            for (int i = 0; i < kvs.length; i += 2) {
                                params.add(kvs[i], kvs[i + 1]);
                            }
                        }
                        // An empty key is sent as "new".
                        params.add("mKey", StringUtils.isEmpty(configInfo.getKey()) ? "new" : configInfo.getKey());
                        // Directory, separator and file name are joined, so "cfg" and "list.json"
                        // give "cfg/list.json" on Android.
                        params.add("upgradeFile", configInfo.getDirectory().concat(File.separator).concat(configInfo.getFileName()));
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }
        return params;
    }

    private String buildUrl() {
        String ret = "";
        // Any exception keeps whatever ret held, at worst empty, which makes send skip the
        // request.
        try {
            if (listener != null) {
                UpgradeSettings config = listener.getConfig();
                if (null != config) {
                    ret = config.getServer().getPath();
                    if (!ret.startsWith("http://") && !ret.startsWith("https://")) {
                        ret = config.getServer().getBaseUrl() + ret;
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return ret;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        // A missing upgradeInfoList passes null, just as onFailure does.
        JSONObject upgradeInfoList = jsonObject.optJSONObject("upgradeInfoList");
        FileStore.getInstance().updateFromJson(upgradeInfoList);

    }

    @Override
    public void onFailure(FoundationException e) {
        FileStore.getInstance().updateFromJson(null);
    }

    @Override
    public void onFinish() {
        // Hands control back to UpgradeManager, which clears FileStore's checking flag and starts
        // FileUpgradeService.
        if (listener != null) {
            listener.startUpgradeService();
        }
    }
}
