/*
 * Cordova plugin that carries the web page's HTTP requests. execute routes the request action to
 * handleRequest, which builds a RequestTask from a settings object and a parameter object. The
 * task either reads a bundled local file directly or configures a RequestConfig loader. The
 * loader's callbacks show and hide a loading mask, wrap each response in a JSON envelope and send
 * it back with the callback kept open until a final invokeFinish message. The latest task is kept
 * in a field so that cancel can stop its loader, and login or identity errors are passed to the
 * web view's message bus or the face-authentication flow.
 */
package com.fenvetix.platform.cordovaplugin;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.cordova.cordova.PluginResult;
import com.fenvetix.foundation.exception.DetailException;
import com.fenvetix.foundation.exception.FoundationException;
import com.fenvetix.foundation.exception.MessageException;
import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.HttpMethod;
import com.fenvetix.foundation.http2.HttpTask;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.CordovaActivity;
import com.fenvetix.platform.common.FaceAuthNavigator;
import com.fenvetix.platform.common.LoginHelper;
import com.fenvetix.platform.common.WebAssetPaths;
import com.fenvetix.platform.config.RequestConfig;
import com.fenvetix.platform.config.ResponseData;
import com.fenvetix.platform.session.LoginCredentials;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 网络数据请求插件  
 * 目前支持http请求三种类型JSON，text等方法， 本地文件读取
 */
public class HttpRequest extends CordovaPlugin {

    /**
     * Refreshed on every execute call; RequestTask uses it for UI-thread posts and string
     * resources.
     */
    private FragmentActivity activity;
    /**
     * Holds only the most recent task; starting a new request replaces it, so cancel reaches only
     * the latest loader.
     */
    private RequestTask requestTask;


    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        activity = (FragmentActivity) cordova.getActivity();
        // Action names are compared case-insensitively; anything other than request or cancel
        // returns false to mark the action unknown.
        if (action.equalsIgnoreCase("request")) {
            return handleRequest(args, callbackContext);
        } else if (action.equalsIgnoreCase("cancel")) {
            return cancelRequest(args);
        }
        return false;
    }


    /**
     * Argument 0 is the request settings object and argument 1 the parameters. An empty parameter
     * value gives an empty object, and a JSON object is used directly. A string is parsed as JSON;
     * a string that fails to parse, like any other type, leaves the empty object. The return value
     * is whatever send returns.
     */
    private boolean handleRequest(JSONArray args,
                                  CallbackContext callbackContext) {
        JSONObject requestJson = args.optJSONObject(0);
        Object data = args.opt(1);
        Logger2.log("Koala ZX", data.toString());
        boolean bol = false;
        JSONObject paramsJson = new JSONObject();
        if (StringUtils.isEmpty(data.toString())) {
            requestTask = new RequestTask(requestJson, paramsJson, callbackContext);
            bol = requestTask.send();
        } else {
            if (data instanceof JSONObject) {
                paramsJson = args.optJSONObject(1);
            } else if (data instanceof String) {
                try {
                    paramsJson = new JSONObject(args.optString(1));
                } catch (JSONException e) {
                }
            }
            requestTask = new RequestTask(requestJson, paramsJson, callbackContext);
            bol = requestTask.send();
        }
        return bol;
    }

    /**
     * Ignores its arguments and always returns true, whether or not a loader existed to cancel.
     */
    private boolean cancelRequest(JSONArray args) {
        if (requestTask != null && requestTask.getLoader() != null) {
            requestTask.getLoader().cancel();
        }
        return true;
    }




    /**
     * Per-request state: the options read from the settings object, the loader and the mask
     * message. The loader is created in send, so getLoader returns null until send has run, and
     * stays null for local-file requests.
     */
    private class RequestTask {
        private RequestConfig loader;
        private JSONObject requestObject;
        private JSONObject params;
        private CallbackContext callback;
        private LoginCredentials maskDialog;

        private String queueIndex;
        private String dataType;
        private boolean autoToast;
        private boolean fullScreenMask;
        private JSONObject files;


        private String maskMsg;

        private boolean finished = false;
        private boolean canShowDialog = true;
        private PluginResult pluginResult;


        public RequestTask(JSONObject requestObject, JSONObject params, CallbackContext callback) {
            init(requestObject, params, callback);
        }

        /**
         * maskMsg decides whether a mask is shown. If settings.maskMsg is the text null, it stays
         * null and no mask appears. Otherwise a non-empty settings value is used, and an empty or
         * missing one falls back to params._MaskMsg, so {maskMsg:""} with _MaskMsg Loading shows
         * Loading. When _MaskMsg is the text null, maskMsg becomes null. When _MaskMsg is absent,
         * optString gives an empty string, which still shows the mask with no text.
         */
        private void init(JSONObject requestObject, JSONObject params, CallbackContext callback) {
            this.requestObject = requestObject;
            this.params = params;

            this.queueIndex = getQueueIndex(requestObject);
            this.dataType = getDataType(requestObject);
            this.autoToast = getAutoToast(requestObject);
            this.fullScreenMask = getFullScreenMask(requestObject);
            this.files = getFiles(requestObject);
            this.callback = callback;
            this.maskDialog = new LoginCredentials();
            this.maskMsg = null;
            if (!isNullValue(requestObject, "maskMsg")) {
                maskMsg = getMaskMsg(requestObject);
                if (TextUtils.isEmpty(maskMsg)) {
                    if (!isNullValue(params, "_MaskMsg")) {
                        maskMsg = params.optString("_MaskMsg", "");
                    } else {
                        maskMsg = null;
                    }
                }
            }
        }

        /**
         * Returns the canShowDialog flag sent with the response, and a null exception returns
         * false. For a DetailException, the loader's message, cts or msvr, picks which login-code
         * check applies. A matching login code returns false and posts loginInvalid to the web
         * view. An identity-card code starts the face-authentication flow, and any other detail
         * returns true with an optional toast. A MessageException or any other FoundationException
         * returns true.
         */
        private boolean handleError(FoundationException e) {
            boolean deal = false;
            if (e != null) {
                deal = true;
                if (e instanceof DetailException) {
                    final DetailException de = (DetailException) e;
                    final String error = de.getDetail();
                    final String msg = de.getErrorMessage();
                    boolean loginFlag = false;
                    if (loader.getMessage().equals("cts")) {
                        loginFlag = LoginHelper.isLoginFailCode(error);
                    } else if (loader.getMessage().equals("msvr")) {
                        loginFlag = LoginHelper.isForceLogoutCode(error);
                    }
                    if (loginFlag) {
                        deal = false;
                        canShowDialog = false;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.postMessage("loginInvalid", de);
                            }
                        });
                    } else if (FaceAuthNavigator.selectCardType(error)) {
                        deal = true;
                        FaceAuthNavigator.launchIdAuthorization(error, activity, msg);
                    } else {
                        deal = true;
                        if (autoToast) {
                            webView.postMessage(CordovaActivity.SHOW_HTTP_ERROR_MSG, de.getErrorMessage());
                        }
                    }
                } else if (e instanceof MessageException) {
                    MessageException me = (MessageException) e;
                    if (autoToast) {
                        webView.postMessage(CordovaActivity.SHOW_HTTP_ERROR_MSG, me.getErrorMessage());
                    }
                }
            }
            return deal;
        }

        /**
         * LocalFile requests are answered synchronously; every other data type goes out through a
         * new RequestConfig loader whose callbacks report back later.
         */
        public boolean send() {
            boolean deal = true;
            if (dataType.equals("LocalFile")) {
                deal = sendLocalFile();
            } else {
                String method = getMethod(requestObject);
                String url = getUrl(requestObject);

                String localDataType = getDataType(requestObject);

                // The success and failure callbacks send results with keepCallback true, so the
                // JavaScript callback stays registered for the invokeFinish message from onFinish,
                // which sends keepCallback false and closes it.
                loader = new RequestConfig(activity, autoToast, new DefaultCallback() {
                    @Override
                    public void onProgress(com.fenvetix.foundation.http2.HttpRequest request, int progress, int max) {
                        super.onProgress(request, progress, max);
                    }

                    @Override
                    public void onStart(com.fenvetix.foundation.http2.HttpRequest request) {
                        showMask();
                    }

                    @Override
                    public void onSuccessResponse(Request response) {
                        hideMask();
                        //判断界面是否仍然有效
                        if (isActivityUnavailable()) {
                            return;
                        }

                        // Only JSON and TEXT responses produce a reply; DATA and FILE responses
                        // are accepted without sending anything.
                        HttpTask.ContentType responseType = loader.getResponseType();
                        try {
                            if ((responseType == HttpTask.ContentType.JSON) || (responseType == HttpTask.ContentType.TEXT)) {
                                ResponseData result = (ResponseData) response;
                                JSONObject callbackJson = new JSONObject();
                                // A null data field becomes an empty object, so retData is always
                                // an object. The envelope is serialised to a string and placed in
                                // the data field of buildResult.
                                JSONObject responeData = result.data == null
                                        ? new JSONObject()
                                        : result.data;
                                callbackJson.put("retData", responeData);
                                callbackJson.put("retMsg", result.message2);
                                callbackJson.put("retCode", result.code2);


                                FoundationException e = loader.getResult();
                                //处理正常流程的后台错误
                                boolean showDialog = handleError(e);

                                try {
                                    pluginResult = new PluginResult(PluginResult.Status.OK, buildResult(callbackJson.toString(), queueIndex, 200, showDialog));
                                    pluginResult.setKeepCallback(true);

                                    callback.sendPluginResult(pluginResult);
                                } catch (JSONException e1) {
                                    Logger2.log(e1);
                                }

                            } else if (responseType == HttpTask.ContentType.DATA) {
                            } else if (responseType == HttpTask.ContentType.FILE) {
                            }
                        } catch (Exception e) {
                            Logger2.log(e);
                        }
                    }

                    @Override
                    public void onFailureResponse(Request response, Throwable e) {
                        hideMask();

                        if (isActivityUnavailable()) {
                            return;
                        }

                        try {
                            JSONObject callbackJson = new JSONObject();
                            ResponseData result = (ResponseData) response;
                            if (e != null) {
                                // With no throwable the envelope stays empty, and the page
                                // receives {} as data, still with status 1002 and an ERROR result.
                                callbackJson.put("retCode", 1002);

                                Object data = result == null ? null : result.data;
                                callbackJson.put("retData", data);
                                callbackJson.put("retMsg", activity.getString(R.string.plat_http_error));
                            }

                            pluginResult = new PluginResult(PluginResult.Status.ERROR, buildResult(callbackJson.toString(), queueIndex, 1002, true));
                            pluginResult.setKeepCallback(true);

                            callback.sendPluginResult(pluginResult);
                        } catch (Exception ex) {
                            Logger2.log(ex);
                        }

                    }

                    @Override
                    public void onFinish(com.fenvetix.foundation.http2.HttpRequest request) {
                        if (isActivityUnavailable()) {
                            return;
                        }
                        // The callback was kept open by earlier results and is released by this
                        // last message.
                        finished = true;
                        pluginResult = new PluginResult(PluginResult.Status.OK, "invokeFinish");
                        pluginResult.setKeepCallback(false);

                        callback.sendPluginResult(pluginResult);
                    }

                    @Override
                    public void onCancel(com.fenvetix.foundation.http2.HttpRequest request) {
                        super.onCancel(request);
                        hideMask();
                    }

                });
                // POST gets retry count 0, and every other method, including an empty one, gets 1.
                // The method itself is GET only for exactly GET; any other value, for example PUT
                // or an empty string, is sent as POST.
                int methodType = method.equals("POST") ? 0 : 1;
                loader.setRetryCount(methodType);
                loader.setMethod(method.equals("GET") ? HttpMethod.GET : HttpMethod.POST);
                loader.setCacheEnabled(true);

                // Every parameter value is added as a string, so nested objects or arrays arrive
                // as their JSON text.
                Iterator<String> it = params.keys();
                while (it.hasNext()) {
                    String o = it.next();
                    loader.addParam(o, params.optString(o));
                }

                if (files != null) {
                    copyParams(files, loader);
                }

                loader.setPath(url);
                HttpTask.ContentType contentType;
                // RemoteJSON, in any letter case, parses the response as JSON; every other data
                // type is read as text.
                if (localDataType.equalsIgnoreCase("RemoteJSON")) {
                    contentType = HttpTask.ContentType.JSON;
                } else {
                    contentType = HttpTask.ContentType.TEXT;
                }
                loader.setResponseType(contentType);
                loader.execute();
            }
            return deal;
        }

        private boolean sendLocalFile() {
            try {
                String returnValue = FileUtils.readFileToString(new File(normalizeUrl(requestObject.optString("url"), dataType).substring("file://".length())));
                callback.success(buildResult(returnValue, queueIndex, 200, true));
            } catch (JSONException e) {
                Logger2.log(e);
            } catch (IOException e) {
                Logger2.log(e);
                callback.error(activity.getString(R.string.plat_http_error));
            }
            return true;
        }

        public RequestConfig getLoader() {
            return loader;
        }

        /**
         * The mask state travels in a LoginCredentials object: account holds show or hide,
         * password holds the message, and remembered is the inverse of isFullScreenMask. Nothing
         * is posted when maskMsg is null.
         */
        private void showMask() {
            if (maskMsg != null) {
                maskDialog.setAccount("show");
                maskDialog.setPassword(maskMsg);
                maskDialog.setRemembered(!fullScreenMask);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.postMessage("requestShowDialog", maskDialog);
                    }
                });
            }
        }

        private void hideMask() {
            if (maskMsg != null) {
                maskDialog.setAccount("hide");
                maskDialog.setPassword(maskMsg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.postMessage("requestShowDialog", maskDialog);
                    }
                });
            }
        }
    }

    private String getMethod(JSONObject requestObject) {
        return requestObject.optString("method", "");
    }

    private String getUrl(JSONObject requestObject) {
        return requestObject.optString("url", "");
    }

    private String getDataType(JSONObject requestObject) {
        return requestObject.optString("dataType", "");
    }

    private String getQueueIndex(JSONObject requestObject) {
        return requestObject.optString("queueIndex", "");
    }

    private boolean getAutoToast(JSONObject requestObject) {
        return requestObject.optBoolean("autoToast", false);
    }

    private boolean getFullScreenMask(JSONObject requestObject) {
        return requestObject.optBoolean("isFullScreenMask", false);
    }

    private String getMaskMsg(JSONObject requestObject) {
        return requestObject.optString("maskMsg", "");
    }

    private JSONObject getFiles(JSONObject requestObject) {
        return requestObject.optJSONObject("files");
    }

    /**
     * Builds the envelope the page receives: data is always a string, isFromCache is always false
     * and isFinished is always true.
     */
    private JSONObject buildResult(String data, String index, int status, boolean canShowDialog) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("index", index);
        object.put("data", data);
        object.put("isFromCache", false);
        object.put("isFinished", true);
        object.put("status", status);
        object.put("canShowDialog", canShowDialog);
        return object;
    }

    /**
     * Each key names an upload field and its value a file path. Empty values are skipped. Any
     * exception while adding is printed and swallowed, and the files already added remain.
     */
    private void copyParams(JSONObject files, RequestConfig loader) {
        if (files != null) {
            try {
                Iterator<String> iterator = files.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = files.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        loader.addFile(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String normalizeUrl(String url, String dataType) {
        if (url.contains("msvr://") || url.contains("cts://")) {
            url = url.substring(url.indexOf("://") + 3, url.length());
        }
        if (!url.contains("://")) {
            if (url.subSequence(0, 1).equals("/")) {
                url = "file://" + WebAssetPaths.getInstance().getWwwPath() + url;
            } else if ((dataType.equals("RemoteJSON")) || (dataType.equals("RemoteFile"))) {
                url = "";
            } else {
                url = cordova.getCurrentUrl().subSequence(0, cordova.getCurrentUrl().lastIndexOf("/") + 1) + url;
            }
        }
        return url;
    }


    /**
     * True only when the value is the text null, which is how optString reports a JSON null; a
     * missing key gives an empty string and counts as not null.
     */
    private boolean isNullValue(JSONObject json, String key) {
        String value = json.optString(key, "");
        return value.equals("null");
    }

    private boolean isActivityUnavailable() {
        CordovaInterface cordova = this.cordova;
        if (cordova == null) {
            return true;
        }

        // Activity.isDestroyed exists only from API level 17, so older devices check only for a
        // missing activity.
        if (Build.VERSION.SDK_INT < 17) {
            return cordova.getActivity() == null ? true : false;
        }

        return cordova.getActivity() == null
                || cordova.getActivity().isDestroyed()
                ? true
                : false;
    }


}
