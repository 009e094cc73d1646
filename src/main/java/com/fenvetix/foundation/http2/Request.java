/*
 * Immutable record of a response: status code, headers, body, message, content type, duration, URL
 * and tag. Instances are made only through the nested Builder. toBuilder copies every field,
 * including the config, into a new Builder so a modified copy can be built while the original
 * stays unchanged. RequestDispatcher passes one taken from the cache straight to the task as a
 * successful response.
 */
package com.fenvetix.foundation.http2;

public class Request {
    /**
     * No getter exposes the config or headers; they are carried along only through Builder copies.
     */
    private final HttpRequest config;

    private final int code;
    private final Headers headers;
    private final Object body;
    private final String message;
    private final String contentType;
    private final long duration;
    private final String url;
    private final String tag;

    /**
     * Fields are copied when the constructor runs, so changing the builder afterwards does not
     * affect this instance.
     */
    public Request(Builder builder) {
        this.config = builder.config;
        this.code = builder.code;
        this.headers = builder.headers;
        this.body = builder.body;
        this.message = builder.message;
        this.contentType = builder.contentType;
        this.duration = builder.duration;
        this.url = builder.url;
        this.tag = builder.tag;
    }

    public final int getCode() {
        return code;
    }

    public final Object getBody() {
        return body;
    }

    public final String getMessage() {
        return message;
    }

    public final String getContentType() {
        return contentType;
    }

    public final long getDuration() {
        return duration;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * The body object and Headers are copied by reference, so the original and the rebuilt Request
     * share them.
     */
    public final Builder toBuilder(){
        return new Builder(this);
    }

    public static class Builder {
        private HttpRequest config;

        private int code;
        private Headers headers;
        private Object body;
        private String message;
        private String contentType;
        private long duration;
        private String url;
        private String tag;

        /**
         * Starts with code 0, duration 0 and null for every reference field.
         */
        public Builder() {
        }

        public Builder(Request request) {
            this.config = request.config;

            this.code = request.code;
            this.headers = request.headers;
            this.body = request.body;
            this.message = request.message;
            this.contentType = request.contentType;
            this.duration = request.duration;
            this.url = request.url;
            this.tag = request.tag;
        }

        public Builder setConfig(HttpRequest config) {
            this.config = config;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBody(Object body) {
            this.body = body;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Can be called repeatedly. Each call gives a separate Request holding the builder's
         * current values.
         */
        public Request build() {
            return new Request(this);
        }
    }
}
