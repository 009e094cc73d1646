/*
 * Sends a request carrying a plain field and a stream part through HttpHelper.send to a loopback
 * server. The server answers with the request's Content-Type header followed by the raw body, and
 * the test asserts that the reply is a multipart form holding both parts.
 */
package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.exception.FoundationException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** The upload the Weex http module and the Cordova HttpRequest plugin send when a page names files. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void aFilePartTurnsTheBodyIntoAMultipartForm() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The reply is the Content-Type header value followed by the body bytes, so the result
        // message starts with the content type and then shows the encoded form.
        server.createContext("/upload", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(ex.getRequestHeaders().getFirst("Content-Type").getBytes("UTF-8"));
            try (InputStream in = ex.getRequestBody()) {
                // Reads byte by byte until end of stream, so the whole request body is echoed.
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
            }
            // The length is set to the exact echoed size, so the reply is not sent chunked.
            ex.sendResponseHeaders(200, body.size());
            try (OutputStream out = ex.getResponseBody()) {
                body.writeTo(out);
            }
        });
        server.start();
        HttpRequest2 request = new HttpRequest2();
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
        RequestParams2 params = new RequestParams2();
        params.put("name", "tester");
        // A stream value together with a file name makes this a file part, which is what turns the
        // body into multipart.
        params.put("avatar", new ByteArrayInputStream("PNGDATA".getBytes("UTF-8")), "a.png");
        request.setParams(params);
        // One-element array and latch so the anonymous callback can hand back its result and
        // signal the end.
        final String[] form = {null};
        final CountDownLatch finished = new CountDownLatch(1);
        HttpHelper.send(request, new HttpCallback() {
            @Override public void onStart() { }
            @Override public void onProgress(int progress, int max) { }
            @Override public void onError(FoundationException e) { }
            @Override public void onSuccess(HttpResult result) { form[0] = result.getMessage(); }
            @Override public void onFinish() { finished.countDown(); }
        });
        // onFinish opens the latch whether the call succeeded or not, and onError leaves form[0]
        // null.
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        server.stop(0);

        assertTrue(form[0], form[0].startsWith("multipart/form-data"));
        // The check expects no space between the name and filename attributes.
        assertTrue(form[0], form[0].contains("name=\"avatar\";filename=\"a.png\"") && form[0].contains("PNGDATA"));
        assertTrue(form[0], form[0].contains("name=\"name\"") && form[0].contains("tester"));
    }
}
