package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.exception.CodeException;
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
     * One cookie store is shared by every request sent here. Its policy is reset to accept all
     * cookies on each send.
     */
    private static CookieManager cookieManager = new CookieManager();
    /**
     * Weak keys: an entry goes away once its HttpRequest2 is no longer referenced elsewhere, so
     * this map does not keep finished requests alive.
     */
    private static WeakHashMap<HttpRequest2, com.c.b.e> callMap = new WeakHashMap<HttpRequest2, com.c.b.e>();
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * 发送请求
     */
    public static void send(final HttpRequest2 request, final HttpCallback callback) {
        //构造请求
        com.c.b.x okRequest = buildRequest(request);
        final DataType responseType = request.getResponseType();
        com.c.b.v client = new com.c.b.v();
        // Timeout in seconds is the request's own value when positive, otherwise 95.
        if (request.getTimeout() > 0) {
            client.a(request.getTimeout(), TimeUnit.SECONDS);
        } else {
            client.a(95, TimeUnit.SECONDS);
        }
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client.a(cookieManager);

        com.c.b.e call = client.a(okRequest);
        // onStart is called before call.a(...) registers the handlers, so it always comes first.
        callback.onStart();
        call.a(new com.c.b.f() {
            @Override
            public void onFailure(com.c.b.x request, IOException e) {
                // On failure onFinish is called before onError, the reverse of the success path.
                // The error code is always -1.
                callback.onFinish();
                CodeException error = new CodeException(-1, e.getMessage());
                callback.onError(error);
                e.printStackTrace();
            }

            @Override
            public void onResponse(com.c.b.z response) {
                // How the body is read depends on the response type chosen on the request. JSON
                // and TEXT both arrive as a string in message.
                if (response.d()) {
                    HttpResult result = new HttpResult();
                    try {
                        if (responseType == DataType.JSON || responseType == DataType.TEXT) {//json或文本返回数据
                            result.setMessage(response.h().string());
                        } else if (responseType == DataType.BINARY) {//字节数组返回数据
                            result.setData(response.h().bytes());
                        } else if (responseType == DataType.FILE) {//文件返回数据
                            InputStream is = response.h().byteStream();
                            File file = request.getFile();
                            if (file == null) {
                                is.close();
                                return;
                            }
                            FileOutputStream os = new FileOutputStream(file);
                            // The body is copied in chunks of at most 4096 bytes, and progress
                            // reports the running total. For a 10000-byte body that could be 4096,
                            // 8192, then 10000.
                            byte[] data = new byte[4 * 1024];
                            int count;
                            int c = 0;
                            int length = (int) response.h().contentLength();
                            while ((count = is.read(data)) != -1) {
                                c += count;
                                os.write(data, 0, count);
                                callback.onProgress(c, length);
                            }
                            os.flush();
                            os.close();
                            is.close();
                            result.setFile(file);
                        }
                    } catch (Exception e) {
                        // Exceptions while reading or writing the body are reported with code -1.
                        CodeException error = new CodeException(-1, e.getMessage());
                        callback.onError(error);
                        e.printStackTrace();
                    }
                    callback.onSuccess(result);
                } else {
                    CodeException error = new CodeException(response.c(), response.e());
                    callback.onError(error);
                }
                callback.onFinish();
            }
        });
        callMap.put(request, call);
    }

    /**
     * 构造请求
     */
    private static com.c.b.x buildRequest(HttpRequest2 request) {
        com.c.b.x.a_2 builder = new com.c.b.x.a_2();
        builder.a(request.getUrl());
        // Accept comes from the body type and is set before the custom headers.
        builder.b("Accept", request.getBodyType().getMediaType());
        HashMap<String, String> headers = request.getHeaders();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // Header entries with a null key or value are skipped.
            if (key == null || value == null) continue;
            builder.b(key, headers.get(key));
        }
        RequestParams params = request.getParams();
        // GET puts only the text parts into the query string, UTF-8 encoded. File parts are
        // ignored and no body is sent.
        if (HttpMethod.GET == request.getMethod()) {
            String encodedParams = FormEncoder.encodeParams(params.getParts(), "UTF-8");
            builder.a(request.getUrl() + "?" + encodedParams);
            return builder.c();
        }
        // Other methods send JSON when there are no file parts, otherwise multipart carrying both
        // text and files.
        com.c.b.y requestBody =
                params.getFileParts().isEmpty() ? buildJsonBody(params) : buildMultipartBody(params);
        builder.a(request.getMethod().getMethodName(), requestBody);
        return builder.c();
    }

    private static com.c.b.y buildJsonBody(RequestParams params) {
        return com.c.b.y.a(com.c.b.t.a("application/json"), params.toJson());
    }

    /**
     * Text parts are added first, in insertion order. File parts follow in the map's iteration
     * order, which is not insertion order.
     */
    private static com.c.b.y buildMultipartBody(RequestParams params) {
        com.c.b.u multipartBuilder = new com.c.b.u();
        multipartBuilder.a(com.c.b.u.e);

        for (NameValuePair part : params.getParts()) {
            multipartBuilder.a(part.getKey(), part.getValue());
        }
        ConcurrentHashMap<String, RequestParams.FilePart> files = params.getFileParts();
        Enumeration<String> keys = files.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            RequestParams.FilePart filePart = files.get(key);
            // For key "avatar" and file name "a.png" this gives
            // form-data;name="avatar";filename="a.png".
            String name = String.format("form-data;name=\"%s\";filename=\"%s\"", key, filePart.fileName);
            com.c.b.q.a_2 b = new com.c.b.q.a_2();
            b.a("Content-Disposition", name);
            b.a("Content-Transfer-Encoding", "binary");
            StreamRequestBody body = StreamRequestBody.create(com.c.b.t.a("application/octet-stream"), filePart.stream);
            multipartBuilder.a(b.a(), body);
        }
        return multipartBuilder.a();
    }
}
