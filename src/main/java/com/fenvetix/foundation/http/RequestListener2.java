/*
 * Callback base for HttpRequest with empty default methods, so callers override only the events
 * they need. For each successful response, at most one typed method runs, and for network results
 * it runs on the main thread. Result markers are set before any body is dispatched, and in text
 * mode the error is set just before onText.
 */
package com.fenvetix.foundation.http;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenvetix.foundation.exception.FoundationException;
import com.fenvetix.foundation.http2.Marker;

@Deprecated
public class RequestListener2 {

    private Marker[] results;

    private FoundationException error;

    /**
     * 设置结果标记
     *
     * @param results 结果标记
     */
    public void setResults(Marker[] results) {
        this.results = results;
    }

    /**
     * 设置此次请求的错误
     *
     * @param error 错误，无错误时为null
     */
    public void setError(FoundationException error) {
        // A null here means the text body carried the success code.
        this.error = error;
    }

    public void onStart() {
    }

    public void onJsonObject(JSONObject jsonObject) {
    }

    public void onJsonArray(JSONArray jsonArray) {
    }

    public void onFile(File file) {
    }

    public void onText(String text) {
    }

    public void onBytes(byte[] bytes) {
    }

    public void onFailure(FoundationException exception) {
    }

    /**
     * Fired when the request is complete.
     */
    public void onFinish() {

    }

    /**
     * 调用此方法来更新上传数据的进度消息
     *
     * @param transferred 传输已经完成的容量
     * @param total       总共需要传输的数据容量
     */
    public void onProgress(int transferred, int total) {
    }
}
