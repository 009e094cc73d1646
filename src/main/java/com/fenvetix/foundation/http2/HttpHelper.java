/*
 * Sends HTTP requests described by HttpRequest2 through OkHttp and reports the outcome to an
 * HttpCallback. send turns the request into an OkHttp request with buildRequest, creates a new
 * client for that call, enqueues it, and handles the response on OkHttp's thread. buildRequest
 * chooses the request shape: GET puts the text parameters in the query string, requests without
 * file parts send a JSON body, and requests with file parts send a multipart form. Every client
 * shares the static cookie manager, and every sent request is recorded in callMap with its call.
 */
package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.exception.CodeException;
import com.fenvetix.foundation.util.StreamUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 提供http请求
 */
@Deprecated
public class HttpHelper {
    /**
     * Shared by the client that each send creates, so cookies stored from one response go out with
     * later requests; send sets its policy to ACCEPT_ALL every time.
     */
    private static CookieManager cookieManager = new CookieManager();
    /**
     * Maps each sent request to its OkHttp call. Weak keys let an entry drop out once nothing else
     * references the request object.
     */
    private static WeakHashMap<HttpRequest2, Call> callMap = new WeakHashMap<HttpRequest2, Call>();
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * 发送请求
     */
    public static void send(final HttpRequest2 request, final HttpCallback callback) {
        //构造请求
        Request okRequest = buildRequest(request);
        // Read before enqueueing and held in a final local so the anonymous callback can use it on
        // OkHttp's thread.
        final DataType responseType = request.getResponseType();
        OkHttpClient client = new OkHttpClient();
        // Only the connect timeout is set, in seconds. A value of zero or less falls back to 95
        // seconds.
        if (request.getTimeout() > 0) {
            client.setConnectTimeout(request.getTimeout(), TimeUnit.SECONDS);
        } else {
            client.setConnectTimeout(95, TimeUnit.SECONDS);
        }
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);

        Call call = client.newCall(okRequest);
        // onStart is called before call.enqueue(...) registers the handlers, so it always comes first.
        callback.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a transport failure, onFinish is sent before onError, which is the reverse of
                // the response path. The error carries code -1 and the exception message.
                callback.onFinish();
                CodeException error = new CodeException(-1, e.getMessage());
                callback.onError(error);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) {
                // isSuccessful covers 2xx status codes. For any other status, the body is closed
                // and the HTTP status and reason become the error.
                if (response.isSuccessful()) {
                    HttpResult result = new HttpResult();
                    try {
                        // If the response type is none of the four handled types, result stays
                        // empty and onSuccess still receives it.
                        if (responseType == DataType.JSON || responseType == DataType.TEXT) {//json或文本返回数据
                            result.setMessage(response.body().string());
                        } else if (responseType == DataType.BINARY) {//字节数组返回数据
                            result.setData(response.body().bytes());
                        } else if (responseType == DataType.FILE) {//文件返回数据
                            InputStream is = response.body().byteStream();
                            File file = request.getFile();
                            // When no target file is set, the stream is closed and the IOException
                            // is caught below, so the callback gets onError("no target file") and
                            // no onSuccess.
                            if (file == null) {
                                is.close();
                                throw new IOException("no target file");
                            }
                            FileOutputStream os = null;
                            try {
                                os = new FileOutputStream(file);
                                byte[] data = new byte[4 * 1024];
                                int count;
                                int c = 0;
                                // contentLength is -1 when the server sends no length, and
                                // onProgress then gets -1 as max. Lengths above Integer.MAX_VALUE
                                // wrap when cast to int.
                                int length = (int) response.body().contentLength();
                                while ((count = is.read(data)) != -1) {
                                    c += count;
                                    os.write(data, 0, count);
                                    // Example: a 10000-byte body whose reads fill the 4096-byte
                                    // buffer reports (4096,10000), then (8192,10000), then
                                    // (10000,10000).
                                    callback.onProgress(c, length);
                                }
                                os.flush();
                            } finally {
                                // The nested finally closes the input stream even if closing the
                                // file stream throws.
                                try {
                                    if (os != null) os.close();
                                } finally {
                                    is.close();
                                }
                            }
                            result.setFile(file);
                        }
                    } catch (Exception e) {
                        CodeException error = new CodeException(-1, e.getMessage());
                        callback.onError(error);
                        e.printStackTrace();
                        result = null;
                    }
                    if (result != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    StreamUtils.closeQuietly(response.body());
                    CodeException error = new CodeException(response.code(), response.message());
                    callback.onError(error);
                }
                callback.onFinish();
            }
        });
        // The call is stored after enqueue, so it may already have completed by the time it is
        // recorded.
        callMap.put(request, call);
    }

    /**
     * 构造请求
     */
    static Request buildRequest(HttpRequest2 request) {
        Request.Builder builder = new Request.Builder();
        builder.url(request.getUrl());
        // The Accept header comes from the body type, not from the response type.
        builder.header("Accept", request.getBodyType().getMediaType());
        HashMap<String, String> headers = request.getHeaders();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // Entries with a null key or value are skipped. header() replaces earlier values of
            // the same name, so an "Accept" entry in the map overrides the one above.
            if (key == null || value == null) continue;
            builder.header(key, headers.get(key));
        }
        RequestParams params = request.getParams();
        // GET puts only the text parts into the query string, UTF-8 encoded, after any query the
        // URL already has. File parts are ignored and no body is sent.
        if (HttpMethod.GET == request.getMethod()) {
            String encodedParams = FormEncoder.encodeParams(params.getParts(), "UTF-8");
            builder.url(request.getUrl() + (request.getUrl().contains("?") ? "&" : "?") + encodedParams);
            return builder.build();
        }
        // With no file parts, the text parts are sent as a JSON object built by toJson. With any
        // file part, the text parts become form fields alongside the files in a multipart body.
        RequestBody requestBody =
                params.getFileParts().isEmpty() ? buildJsonBody(params) : buildMultipartBody(params);
        builder.method(request.getMethod().getMethodName(), requestBody);
        return builder.build();
    }

    private static RequestBody buildJsonBody(RequestParams params) {
        return RequestBody.create(MediaType.parse("application/json"), params.toJson());
    }

    private static RequestBody buildMultipartBody(RequestParams params) {
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.type(MultipartBuilder.FORM);

        for (NameValuePair part : params.getParts()) {
            multipartBuilder.addFormDataPart(part.getKey(), part.getValue());
        }
        ConcurrentHashMap<String, RequestParams.FilePart> files = params.getFileParts();
        Enumeration<String> keys = files.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            RequestParams.FilePart filePart = files.get(key);
            // The key and file name are placed into the header exactly as given.
            String name = String.format("form-data;name=\"%s\";filename=\"%s\"", key, filePart.fileName);
            com.squareup.okhttp.Headers.Builder b = new com.squareup.okhttp.Headers.Builder();
            b.add("Content-Disposition", name);
            b.add("Content-Transfer-Encoding", "binary");
            // Each file is streamed as application/octet-stream from the part's InputStream. Parts
            // come in ConcurrentHashMap iteration order, which need not match insertion order.
            StreamRequestBody body = StreamRequestBody.create(MediaType.parse("application/octet-stream"), filePart.stream);
            multipartBuilder.addPart(b.build(), body);
        }
        return multipartBuilder.build();
    }
}
