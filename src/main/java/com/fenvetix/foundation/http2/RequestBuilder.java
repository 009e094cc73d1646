/*
 * Interface for an HTTP client that RequestDispatcher configures with the setters and then starts
 * with one of the execute methods. Each method returns a RequestBuilder, so calls can be chained.
 */
package com.fenvetix.foundation.http2;

public interface RequestBuilder {
    RequestBuilder setTimeout(int second);
    RequestBuilder setListener(HttpTask task);
    RequestBuilder setUrl(String url);
    RequestBuilder setHeaders(Headers headers);
    RequestBuilder setBody(RequestParams2 params, int type);
    RequestBuilder executeGet(HttpRequest request);
    RequestBuilder executePost(HttpRequest request);
    RequestBuilder executePut(HttpRequest request);
}
