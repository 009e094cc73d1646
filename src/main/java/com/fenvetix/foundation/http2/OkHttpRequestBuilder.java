/*
 * Sends one HttpRequest over OkHttp: the setters fill an HttpRequest2, and an execute method sets
 * the HTTP method and then calls send. send builds a client with timeouts and the cookie handler,
 * then enqueue starts the call. The callbacks resend network failures up to the config's retry
 * count, then report success or failure to the task, with the body as bytes, and then its finish.
 * cancel may run on another thread; the volatile flag makes later callbacks drop their results.
 */
package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.exception.CodeException;
import com.fenvetix.foundation.util.StreamUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * The RequestBuilder on OkHttp. The call is made by HttpHelper's buildRequest (a JSON body, a
 * multipart body when there are files, a query string for GET), cookies are kept in CookieHelper's
 * store, and the outcome goes to the task with its body as bytes.
 */
class OkHttpRequestBuilder implements RequestBuilder {

    /**
     * Holds the URL, headers, params and timeout; the setters must run before an execute method,
     * because send reads this object.
     */
    private final HttpRequest2 request = new HttpRequest2();
    private HttpTask task;
    /**
     * Volatile because cancel runs on the caller's thread while callbacks run on OkHttp's threads.
     */
    private volatile Call call;
    private volatile boolean cancelled;
    /**
     * Counts resends across the whole call; with a retry count of 2, up to 3 attempts are made.
     */
    private int retries;

    @Override
    public RequestBuilder setTimeout(int second) {
        request.setTimeout(second);
        return this;
    }

    @Override
    public RequestBuilder setListener(HttpTask task) {
        this.task = task;
        return this;
    }

    @Override
    public RequestBuilder setUrl(String url) {
        request.setUrl(url);
        return this;
    }

    @Override
    public RequestBuilder setHeaders(Headers headers) {
        // A null Headers adds nothing.
        for (int i = 0; headers != null && i < headers.size(); i++) {
            request.getHeaders().put(headers.nameAt(i), headers.valueAt(i));
        }
        return this;
    }

    @Override
    public RequestBuilder setBody(RequestParams2 params, int type) {
        // type is not used; buildRequest chooses the body form from the params.
        request.setParams(params);
        return this;
    }

    @Override
    public RequestBuilder executeGet(HttpRequest config) {
        return send(config, HttpMethod.GET);
    }

    @Override
    public RequestBuilder executePost(HttpRequest config) {
        return send(config, HttpMethod.POST);
    }

    @Override
    public RequestBuilder executePut(HttpRequest config) {
        return send(config, HttpMethod.PUT);
    }

    /**
     * A cancelled call reports only its finish.
     */
    void cancel() {
        // The flag is set before call is read, so an enqueue racing with this sees either the flag
        // or the call it can cancel.
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private RequestBuilder send(HttpRequest config, HttpMethod method) {
        request.setMethod(method);
        // A fresh client per send keeps the timeouts and the cookie handler to this call only.
        OkHttpClient client = new OkHttpClient();
        // Seconds; HttpHelper's 95 when the request sets none.
        int timeout = request.getTimeout() > 0 ? request.getTimeout() : 95;
        client.setConnectTimeout(timeout, TimeUnit.SECONDS);
        client.setReadTimeout(timeout, TimeUnit.SECONDS);
        client.setCookieHandler(CookieHelper.getInstance());
        if (task != null) {
            // sendStart runs before enqueue, so the start always comes before any callback.
            task.sendStart();
        }
        enqueue(client, HttpHelper.buildRequest(request), config);
        return this;
    }

    private void enqueue(final OkHttpClient client, final com.squareup.okhttp.Request okRequest,
                         final HttpRequest config) {
        call = client.newCall(okRequest);
        // Covers a cancel that arrived before call was set; OkHttp then fails the call, and
        // onFailure reports only the finish.
        if (cancelled) {
            call.cancel();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request failed, IOException e) {
                // Each resend reuses the same okRequest. With a retry count of 1, the first
                // failure sets retries to 1 and resends; the second failure is reported.
                if (!cancelled && retries < config.getRetryCount()) {
                    retries++;
                    enqueue(client, okRequest, config);
                    return;
                }
                if (task == null) {
                    return;
                }
                // When cancelled, the failure is dropped but sendFinish below still runs.
                if (!cancelled) {
                    task.sendFailure(newResponse(config).setMessage(e.getMessage())
                            .setBody(new byte[0]).build(), e);
                }
                task.sendFinish();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (task == null) {
                    // With no task, the body is closed unread so its connection is released.
                    response.body().close();
                    return;
                }
                // The response is built before the body is read, so a read failure can still
                // report its code and headers, with an empty body.
                Request.Builder result = newResponse(config).setCode(response.code())
                        .setMessage(response.message()).setHeaders(toHeaders(response.headers()))
                        .setContentType(response.header("Content-Type"));
                try {
                    result.setBody(readBody(response));
                    // isSuccessful means a 2xx code; any other code goes out as a failure with a
                    // CodeException carrying the code and message.
                    if (!cancelled && response.isSuccessful()) {
                        task.sendSuccessAndCache(result.build());
                    } else if (!cancelled) {
                        task.sendFailure(result.build(),
                                new CodeException(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    if (!cancelled) {
                        task.sendFailure(result.setBody(new byte[0]).build(), e);
                    }
                }
                // The finish follows success and failure alike, and a cancelled call as well.
                task.sendFinish();
            }
        });
    }

    private Request.Builder newResponse(HttpRequest config) {
        return new Request.Builder().setConfig(config).setUrl(request.getUrl())
                .setTag(config.getTag());
    }

    private static Headers toHeaders(com.squareup.okhttp.Headers headers) {
        Headers.HeadersBuilder builder = new Headers.HeadersBuilder();
        for (int i = 0; i < headers.size(); i++) {
            builder.add(headers.name(i), headers.value(i));
        }
        return builder.build();
    }

    /**
     * The body is read in 4 KB chunks, each reported as progress against the announced length
     * (-1 when the server gives none).
     */
    private byte[] readBody(Response response) throws IOException {
        InputStream is = response.body().byteStream();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // A missing length stays -1 through the cast.
        int total = (int) response.body().contentLength();
        byte[] data = new byte[4 * 1024];
        int count;
        int read = 0;
        try {
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
                read += count;
                // Reports running totals; a 10000-byte body read in full chunks gives 4096, 8192
                // and 10000 against 10000.
                task.sendProgress(read, total);
            }
        } finally {
            // Only the input is closed; a ByteArrayOutputStream holds no resource.
            StreamUtils.closeQuietly(is);
        }
        return os.toByteArray();
    }
}
