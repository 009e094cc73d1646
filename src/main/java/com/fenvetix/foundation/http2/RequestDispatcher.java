/*
 * Drives one HttpRequest configuration. execute copies the URL, timeout, headers and body into the
 * config's RequestBuilder, answers from the cache when a task is attached and a cached response
 * exists, and otherwise starts a GET or POST. The notify methods forward start, success, error,
 * finish, cancel and progress events to the config's callback and do nothing when there is none.
 */
package com.fenvetix.foundation.http2;

public class RequestDispatcher {

    private final HttpRequest config;

    public RequestDispatcher(HttpRequest config) {
        this.config = config;
    }

    public void execute(){
        RequestBuilder builder = config.getRequestBuilder();
        int method = config.getMethod();
        String url = config.getUrl();
        int timeout = config.getTimeout();
        RequestParams2 params = config.getParams();
        Headers headers = config.getHeaders();
        HttpTask listener = config.getTask();

        builder.setUrl(url);
        // A timeout of zero or less is not passed on, so the builder keeps its own default.
        if(timeout>0){
            builder.setTimeout(timeout);
        }
        builder.setHeaders(headers);
        if(null != params){
            // The method code is passed as the body type argument.
            builder.setBody(params, method);
        }

        // The cache is checked only when a task is attached. On a hit, start, success and finish
        // are replayed through the task and no network request is made.
        if(null != listener){
            listener.setListener(this);
            listener.setRequest(config);
            builder.setListener(listener);
            Request response = HttpCacheManager.getInstance(config).getCachedResponse();
            if (null != response) {
                listener.sendStart();
                listener.sendSuccess(response);
                listener.sendFinish();
                return;
            }
        }

        // 0: GET, 1: POST
        switch (method){
            case 0:{
                builder.executeGet(config);
                break;
            }
            case 1:{
                builder.executePost(config);
                break;
            }
        }
    }

    /**
     * This method and the other notify methods silently drop the event when the config or its
     * callback is null.
     */
    void notifyStart(){
        if(null == config || null == config.getCallback()){
            return;
        }
        config.getCallback().onStart(config);
    }

    void notifySuccess(Request response){
        if( null == config || null == config.getCallback()){
            return;
        }
        config.getCallback().onSuccessResponse(response);
    }

    void notifyError(Request response, Throwable t){
        if( null == config || null == config.getCallback()){
            return;
        }
        config.getCallback().onFailureResponse(response, t);
    }

    void notifyFinish(){
        if( null == config || null == config.getCallback()){
            return;
        }
        config.getCallback().onFinish(config);
    }

    void notifyCancel(){
        if( null == config || null == config.getCallback()){
            return;
        }
        config.getCallback().onCancel(config);
    }

    void notifyProgress(int progress, int total) {
        if (null == config || null == config.getCallback()) {
            return;
        }
        config.getCallback().onProgress(config, progress, total);
    }
}
