package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.exception.CodeException;
import com.fenvetix.foundation.exception.FoundationException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    static class Capture implements HttpCallback {
        final CountDownLatch finished = new CountDownLatch(1);
        HttpResult result;
        FoundationException error;

        @Override public void onStart() { }
        @Override public void onProgress(int progress, int max) { }
        @Override public void onError(FoundationException e) { error = e; }
        @Override public void onSuccess(HttpResult r) { result = r; }
        @Override public void onFinish() { finished.countDown(); }
    }

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Capture send(String path, RequestParams2 params) throws InterruptedException {
        HttpRequest2 request = new HttpRequest2();
        request.setUrl(server.url(path));
        request.setParams(params);
        params.put("name", "tester");
        Capture capture = new Capture();
        HttpHelper.send(request, capture);
        assertTrue(capture.finished.await(5, TimeUnit.SECONDS));
        return capture;
    }

    @Test
    public void postsJsonAndReportsHttpErrors() throws Exception {
        Capture ok = send("/echo", new RequestParams2());
        assertNull(ok.error);
        JSONObject echo = new JSONObject(ok.result.getMessage());
        assertEquals("POST", echo.getString("method"));
        assertEquals("tester", echo.getJSONObject("body").getString("name"));

        Capture failed = send("/fail", new RequestParams2());
        assertNull(failed.result);
        assertEquals(500, ((CodeException) failed.error).getCode());
    }

    @Test
    public void aFilePartTurnsTheBodyIntoAMultipartForm() throws Exception {
        RequestParams2 params = new RequestParams2();
        params.put("avatar", new ByteArrayInputStream("PNGDATA".getBytes("UTF-8")), "a.png");
        String form = send("/upload", params).result.getMessage();
        assertTrue(form.startsWith("multipart/form-data"));
        assertTrue(form.contains("name=\"avatar\";filename=\"a.png\""));
        assertTrue(form.contains("PNGDATA"));
        assertTrue(form.contains("name=\"name\"") && form.contains("tester"));
    }
}
