/*
 * Mutable description of one request for HttpHelper.send: URL, Accept type, method, expected
 * response type, parameters, headers, connect timeout and the download target. The defaults are
 * POST, a JSON Accept type, a JSON response type and no timeout.
 */
package com.fenvetix.foundation.http2;

import java.io.File;
import java.util.HashMap;

/**
 * http请求参数封装
 *
 */
@Deprecated
public class HttpRequest2 {
    /**
     * url
     */
    private String url;

    /**
     * 数据类型，用于设置Accept请求头
     */
    private BodyType bodyType = BodyType.JSON;
    /**
     * 请求方法
     */
    private HttpMethod method = HttpMethod.POST;
    /**
     * 返回数据类型，JSON,text,binary或者file
     */
    private DataType responseType = DataType.JSON;
    /**
     * 请求参数
     */
    private RequestParams params;
    /**
     * 请求头信息
     */
    private HashMap<String, String> headers = new HashMap<String, String>();
    /**
     * 请求超时时间，单位秒
     */
    private int timeout = 0;

    /**
     * 下载文件保存的路径
     */
    private File file;

    /**
     * Read only when the response type is FILE. The response body is written here, replacing any
     * existing content.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BodyType getBodyType() {
        return bodyType;
    }

    public void setBodyType(BodyType bodyType) {
        this.bodyType = bodyType;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public DataType getResponseType() {
        return responseType;
    }

    public void setResponseType(DataType responseType) {
        this.responseType = responseType;
    }

    public RequestParams getParams() {
        // Created lazily, so getParams never returns null. buildRequest relies on this when it
        // reads the parts.
        if (this.params == null) {
            this.params = new RequestParams();
        }
        return this.params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    /**
     * Returns the live map, so callers can add headers directly. buildRequest skips null keys or
     * values.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * In seconds. Zero or a negative value makes HttpHelper.send use 95 seconds.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
