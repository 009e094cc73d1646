package com.fenvetix.foundation.http2;

/**
 * One request of the app: where it goes, what it sends and who handles the reply. It is made by
 * its Builder; execute hands it to a RequestDispatcher, which sends it through its RequestBuilder
 * and reports to the task and the callback.
 */
public class HttpRequest {

    private final OkHttpRequestBuilder transport = new OkHttpRequestBuilder();
    private final int method;
    private final String url;
    private final int timeout;
    private final String tag;
    private final int retryCount;
    private final RequestParams2 params;
    private final Headers headers;
    private final HttpTask task;
    private final DefaultCallback callback;

    private HttpRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.timeout = builder.timeout;
        this.tag = builder.tag;
        this.retryCount = builder.retryCount;
        this.params = builder.params;
        this.headers = builder.headers.build();
        this.task = builder.task;
        this.callback = builder.callback;
    }

    public void execute() {
        new RequestDispatcher(this).execute();
    }

    /**
     * Stops the call on the wire and tells the task, which then drops any reply still to come.
     */
    public void cancel() {
        transport.cancel();
        if (task != null) {
            task.sendCancel();
        }
    }

    public RequestBuilder getRequestBuilder() {
        return transport;
    }

    /**
     * 0 GET, 1 POST (the default), 2 PUT.
     */
    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * In seconds; 0 leaves the transport's default.
     */
    public int getTimeout() {
        return timeout;
    }

    public String getTag() {
        return tag;
    }

    /**
     * How many times a call that fails on the network is sent again.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public RequestParams2 getParams() {
        return params;
    }

    public Headers getHeaders() {
        return headers;
    }

    public HttpTask getTask() {
        return task;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    /**
     * The name of the cache rule: no request names one, so the cache takes it from the URL.
     */
    public String getRuleKey() {
        return null;
    }

    /**
     * The data goes in params, so there is no separate body.
     */
    public Object getBody() {
        return null;
    }

    public static class Builder {
        private int method = HttpMethod.POST.ordinal();
        private String url;
        private int timeout;
        private String tag;
        private int retryCount;
        private RequestParams2 params;
        private Headers.HeadersBuilder headers = new Headers.HeadersBuilder();
        private HttpTask task;
        private DefaultCallback callback;

        public Builder method(HttpMethod method) {
            this.method = method.ordinal();
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder params(RequestParams2 params) {
            this.params = params;
            return this;
        }

        /**
         * Replaces the headers given so far; header adds to them.
         */
        public Builder headers(Headers headers) {
            this.headers = headers.newBuilder();
            return this;
        }

        public Builder header(String name, String value) {
            this.headers.add(name, value);
            return this;
        }

        public Builder handler(HttpTask task) {
            this.task = task;
            return this;
        }

        public Builder callback(DefaultCallback callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
