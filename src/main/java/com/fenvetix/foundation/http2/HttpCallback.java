/*
 * Interface that receives the events of one request sent through HttpHelper: start, download
 * progress, error or success, and finish.
 */
package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.exception.FoundationException;

/**
 * 用于http请求回调
 */
@Deprecated
public interface HttpCallback {

    void onStart();
    void onProgress(int progress, int max);
    void onError(FoundationException error);
    void onSuccess(HttpResult result);
    void onFinish();
}
