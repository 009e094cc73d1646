/*
 * Gives every request lifecycle event an empty handler, so a subclass overrides only the events it
 * needs; success and failure receive the Request result, while the others receive the HttpRequest.
 */
package com.fenvetix.foundation.http2;

public class DefaultCallback {
    /**
     * 请求开始回调
     */
    public void onStart(HttpRequest request) {

    }

    /**
     * 请求成功回调
     */
    public void onSuccessResponse(Request response) {
    }

    /**
     * 请求失败回调
     */
    public void onFailureResponse(Request response, Throwable error) {

    }

    /**
     * 请求完成回调
     */
    public void onFinish(HttpRequest request) {
    }

    /**
     * 请求进度回调
     */
    public void onProgress(HttpRequest request, int count, int total) {
    }

    /**
     * 请求取消回调
     */
    public void onCancel(HttpRequest request) {
    }

}
