package com.fenvetix.foundation.http2;

/**
 * HTTP request methods; the ordinal is the method number of HttpRequest (0 GET, 1 POST).
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    PUT("PUT");

    private final String methodName;

    HttpMethod(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
