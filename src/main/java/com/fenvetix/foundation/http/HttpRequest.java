/*
 * Configures and runs one HTTP call for a RequestListener2. It answers from the cache when
 * CacheManager returns an entry, and otherwise sends the request through HttpHelper. Network
 * events arrive on an HttpCallback that posts each one to the main looper. There the body is
 * wrapped in a CacheEntry, written to the cache if it came from the network, and dispatched by
 * type. JSON and text bodies first pass an envelope check on retCode, retMsg and retData. Setters
 * must be called before execute, because startRequest copies the fields only at that point.
 */
package com.fenvetix.foundation.http;

import android.os.Handler;

import com.fenvetix.foundation.LibApplicationEx;
import com.fenvetix.foundation.exception.CodeException;
import com.fenvetix.foundation.exception.DetailException;
import com.fenvetix.foundation.exception.FoundationException;
import com.fenvetix.foundation.exception.MessageException;
import com.fenvetix.foundation.http2.BodyType;
import com.fenvetix.foundation.http2.DataType;
import com.fenvetix.foundation.http2.HttpCallback;
import com.fenvetix.foundation.http2.HttpHelper;
import com.fenvetix.foundation.http2.HttpMethod;
import com.fenvetix.foundation.http2.HttpRequest2;
import com.fenvetix.foundation.http2.HttpResult;
import com.fenvetix.foundation.http2.RequestParams;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.NetworkState;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HttpRequest {

    private HttpRequest2 task;

    private RequestParams body;

    private String url;

    /**
     * While true, start, progress, success and failure events are dropped before they reach the
     * listener; onFinish is still delivered.
     */
    private boolean cancelled = false;

    private BodyType requestFormat = BodyType.JSON;

    private HttpMethod httpMethod = HttpMethod.POST;

    private DataType responseType = DataType.JSON;

    private File file;

    private Object tag;

    /**
     * Passed to HttpRequest2 as is; setHeaders replaces the whole map rather than merging into it.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * Only values above zero are applied. Zero or a negative value leaves HttpRequest2's own
     * default in place.
     */
    private int timeout;

    /**
     * When true, a string body is handled in text mode whatever the response type is.
     */
    private boolean parseAsText = false;

    /**
     * 标识HTTP请求是否完成
     */
    private boolean finished = false;

    private String ruleKey;

    /**
     * Set by execute and read by every dispatch method below, so execute must run before any
     * callback event.
     */
    private RequestListener2 listener;

    public void setBody(RequestParams body) {
        this.body = body;
    }

    public RequestParams getBody() {
        return body;
    }

    public BodyType getRequestFormat() {
        return requestFormat;
    }

    public void setRequestFormat(BodyType requestFormat) {
        this.requestFormat = requestFormat;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected String getUrl() {
        return url;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
    	this.httpMethod = httpMethod;
    }

    public void setResponseType(DataType format) {
        this.responseType = format;
    }

    DataType getResponseType() {
        return responseType;
    }

    Object getTag() {
        return tag;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    String getRuleKey() {
        return this.ruleKey;
    }

    public void execute(final RequestListener2 listener) {
        this.listener = listener;
        // A cache hit is answered synchronously on the calling thread and never triggers onStart,
        // onProgress or onFinish. Only a cache miss sends a network request.
        CacheEntry cache = CacheManager.getInstance(this).getCachedEntry();
        if (cache == null) {
            startRequest();
        } else {
            handleResponse(cache);
        }
    }

    private void startRequest() {
        task = new HttpRequest2();
        task.setUrl(this.getUrl());
        task.setParams(this.body);
        task.setBodyType(this.getRequestFormat());
        task.setMethod(this.httpMethod);
        task.setResponseType(this.responseType);
        task.setHeaders(this.headers);

        if (this.file != null) {
            task.setFile(this.file);
        }
        if (this.timeout > 0) {
            task.setTimeout(this.timeout);
        }

        // The response is not returned here; it arrives later through callback.
        HttpHelper.send(task, callback);
    }

    private void notifyStart() {
        Logger2.log("http send start");
        if (!cancelled) {
            listener.onStart();
        }
    }

    private void dispatchSuccess(Object data) {
        Logger2.log("http send success");
        finished = true;
        // finished is set even when nothing is delivered. Null data, or a cancelled request,
        // produces no listener call.
        if (null == data || cancelled) {
            return;
        }

        // Types are checked in this order. A body of any other type reaches no listener method.
        if (data instanceof JSONObject) {
            listener.onJsonObject((JSONObject) data);
        } else if (data instanceof JSONArray) {
            listener.onJsonArray((JSONArray) data);
        } else if (data instanceof String) {
            listener.onText((String) data);
        } else if (data instanceof File) {
            listener.onFile((File) data);
        } else if (data instanceof byte[]) {
        	listener.onBytes((byte[]) data);
        }
    }

    private void dispatchFailure(FoundationException exception) {
        Logger2.log("http send failure");
        finished = true;
        if (cancelled) {
            return;
        }
        if (exception instanceof CodeException) {
            CodeException ce = (CodeException) exception;
            // Example: a CodeException with code 0 while the network is down becomes 1008 if its
            // root cause is a SocketException or SocketTimeoutException, and 1004 for any other
            // cause, including none. With a nonzero code, or with the network up, the exception is
            // passed on unchanged.
            if (ce.getCode() == 0 && !NetworkState.getInstance(LibApplicationEx.getInstance()).isNetworkAvailable()) {
                Throwable t = ce.getRootCause();
                if (t instanceof SocketException || t instanceof SocketTimeoutException) {
                    ce.setCode(1008);
                } else {
                    ce.setCode(1004);
                }

                listener.onFailure(ce);
            } else {
                listener.onFailure(ce);
            }
        } else {
            listener.onFailure(exception);
        }
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void notifyProgress(int progress, int total) {
        if (!cancelled) {
            listener.onProgress(progress, total);
        }
    }

    private void handleResponse(CacheEntry entry) {
        listener.setResults(entry.getResults());
        // Entries built from a network response keep the default fromCache of false, so they are
        // cached here. Entries that came from the cache are not written again.
        if (!entry.isFromCache()) {
            CacheManager.getInstance(this).cacheEntry(entry);
        }
        dispatchBody(entry.getData());
    }

    /**
     * A null body, or a string whose response type is neither TEXT nor JSON, dispatches nothing,
     * so the listener gets neither a success nor a failure call.
     */
    private void dispatchBody(Object data) {
        if (data instanceof File) {
            dispatchSuccess(data);
        } else if (data instanceof byte[]) {
        	dispatchSuccess(data);
        } else if (data instanceof String) {
            if (parseAsText || responseType == DataType.TEXT) {
                parseJsonBody(data.toString(), true);
            } else if (responseType == DataType.JSON) {
                parseJsonBody(data.toString(), false);
            }
        }
    }

    /**
     * With postText true, the listener always receives the raw string through onText, and the
     * outcome travels through setError, which is null on success. With postText false, success
     * yields retData as a JSONObject or JSONArray, and an error goes to onFailure.
     */
    private void parseJsonBody(String jsonString, boolean postText) {
        // 开始数据解析
        JSONObject rootObject = null;
        try {
            rootObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            reportDataError(jsonString, postText);
            return;
        }

        String rspCode = rootObject.optString("retCode");
        String rspMsg = rootObject.optString("retMsg");

        // Example: {"retCode":"100","retMsg":"x"} becomes a DetailException built from "100" and
        // "x". A missing retCode reads as an empty string, so it fails this check as well.
        if (!"000000".equals(rspCode)) {
            FoundationException exception = new DetailException(rspCode, rspMsg);
            if (postText) {
                listener.setError(exception);
                dispatchSuccess(jsonString);
            } else {
                dispatchFailure(exception);
            }
        } else {
            try {
                // retData is tried as an object first, and as an array only if that fails. A
                // success envelope whose retData is missing, null or a scalar is treated as a data
                // error.
                JSONObject retdata = rootObject.getJSONObject("retData");
                if (postText) {
                    listener.setError(null);
                    dispatchSuccess(jsonString);
                } else {
                    dispatchSuccess(retdata);
                }
            } catch (JSONException e) {
                try {
                    JSONArray array = rootObject.getJSONArray("retData");

                    if (postText) {
                        listener.setError(null);
                        dispatchSuccess(jsonString);
                    } else {
                        dispatchSuccess(array);
                    }
                } catch (JSONException ex) {
                    reportDataError(jsonString, postText);
                    return;
                }
            }
        }
    }

    /**
     * Used both for a body that is not JSON and for unusable retData. The exception carries the
     * raw body together with a fixed message.
     */
    private void reportDataError(String jsonString, boolean postText) {
        FoundationException exception = new MessageException(jsonString,
                "fenvetix server response data error");

        if (postText) {
            listener.setError(exception);
            dispatchSuccess(jsonString);
        } else {
            dispatchFailure(exception);
        }
    }

    private HttpCallback callback = new HttpCallback() {
        // Created when the HttpRequest is constructed, so LibApplicationEx must already have an
        // instance at that point.
        private Handler handler = new Handler(LibApplicationEx.getInstance()
                .getMainLooper());

        @Override
        public void onStart() {
            Logger2.log("http callback onStart, url is:\n" + HttpRequest.this.getUrl());
            // Every event is posted to the main looper, so listener methods run on the main
            // thread. With no listener, events are only logged.
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyStart();
                    }
                });
            }
        }

        @Override
        public void onSuccess(final HttpResult result) {
            Logger2.log("http callback onSuccess,"
                    + "response body is:\n" + result.getMessage());
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CacheEntry entry = new CacheEntry();
                        // The status goes into the entry. Which body field is read depends on the
                        // response type: the message string for JSON or TEXT, the raw bytes for
                        // BINARY, and the file for FILE.
                        entry.setStatus(result.getCode());
                        DataType dataType = HttpRequest.this.getResponseType();
                        if (dataType == DataType.JSON || dataType == DataType.TEXT) {
                            entry.setData(result.getMessage());
                        } else if (dataType == DataType.BINARY) {
                            entry.setData(result.getData());
                        } else if (dataType == DataType.FILE) {
                            entry.setData(result.getFile());
                        }
                        handleResponse(entry);
                    }
                });
            }
        }

        @Override
        public void onFinish() {
            Logger2.log("http callback onFinish");
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyFinish();
                    }
                });
            }
        }

        @Override
        public void onError(final FoundationException exception) {
            Logger2.log("http callback onFailure,exception message is:" + exception.getMessage());
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Network failures skip both the cache and the envelope check.
                        dispatchFailure(exception);
                    }
                });
            }
        }

        @Override
        public void onProgress(final int progress, final int total) {
            Logger2.log(String.format("http callback onProgress, progress is:%d, total is:%d",
                    progress, total));
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyProgress(progress, total);
                    }
                });
            }
        }
    };
}
