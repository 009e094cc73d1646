/*
 * Tests HttpRequest's callback order on success, HTTP error, unreachable host and cancel, against
 * a LocalServer made fresh for each test. Task passes responses straight to deliverSuccess and
 * deliverFailure. Recorder logs which callbacks ran, in order, and keeps the last response and
 * error. send builds and executes a request, and await waits until "finish" is recorded.
 */
package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.exception.CodeException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * events keeps callback names in call order. response and error keep the last values handed to
     * the success or failure callbacks.
     */
    static class Recorder extends DefaultCallback {
        final List<String> events = new ArrayList<>();
        Request response;
        Throwable error;

        @Override public void onStart(HttpRequest request) { events.add("start"); }
        @Override public void onSuccessResponse(Request r) { events.add("success"); response = r; }
        @Override public void onFailureResponse(Request r, Throwable e) { events.add("failure"); response = r; error = e; }
        @Override public void onFinish(HttpRequest request) { events.add("finish"); }
        @Override public void onCancel(HttpRequest request) { events.add("cancel"); }
    }

    /**
     * A handler that does no processing, so the tests see the raw response and error.
     */
    static class Task extends HttpTask {
        @Override protected void handleResponse(Request response) { deliverSuccess(response); }
        @Override protected void handleError(Request response, Throwable error) { deliverFailure(response, error); }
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

    /**
     * Polls at most 500 times at 10 ms, about 5 s, idling the main looper so callbacks posted to
     * it run. It returns even if "finish" never came.
     */
    private static Recorder await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 500 && !recorder.events.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return recorder;
    }

    private static Recorder send(HttpRequest.Builder builder) throws InterruptedException {
        Recorder recorder = new Recorder();
        builder.handler(new Task()).callback(recorder).build().execute();
        return await(recorder);
    }

    /**
     * Expects the body to be a UTF-8 byte array holding JSON.
     */
    private static JSONObject body(Recorder recorder) throws Exception {
        return new JSONObject(new String((byte[]) recorder.response.getBody(), "UTF-8"));
    }

    @Test
    public void postSendsParamsAsJsonAndGetAsQuery() throws Exception {
        RequestParams2 params = new RequestParams2();
        params.put("name", "tester");
        // The value is a string of JSON. The later check on body.filter.city shows that a POST
        // sends it as a nested object, not as a string.
        params.put("filter", "{\"city\":\"bj\"}");
        Recorder post = send(new HttpRequest.Builder().url(server.url("/echo")).params(params)
                .header("X-Token", "t1"));
        assertEquals(Arrays.asList("start", "success", "finish"), post.events);
        JSONObject echo = body(post);
        assertEquals("POST", echo.getString("method"));
        assertEquals("t1", echo.getString("token"));
        assertEquals("tester", echo.getJSONObject("body").getString("name"));
        assertEquals("bj", echo.getJSONObject("body").getJSONObject("filter").getString("city"));

        Recorder get = send(new HttpRequest.Builder().url(server.url("/echo")).params(params)
                .method(HttpMethod.GET));
        assertEquals("GET", body(get).getString("method"));
        // The query shows values joined with & and not URL-encoded: the braces and quotes arrive
        // as written.
        assertEquals("name=tester&filter={\"city\":\"bj\"}", body(get).getString("query"));
    }

    @Test
    public void httpErrorAndUnreachableServerGoToTheFailurePath() throws Exception {
        // /fail answers 500 with the text "boom". The failure callback gets the response with code
        // 500, a CodeException carrying 500, and the body.
        Recorder failed = send(new HttpRequest.Builder().url(server.url("/fail")));
        assertEquals(Arrays.asList("start", "failure", "finish"), failed.events);
        assertEquals(500, failed.response.getCode());
        assertEquals(500, ((CodeException) failed.error).getCode());
        assertEquals("boom", new String((byte[]) failed.response.getBody(), "UTF-8"));

        // Nothing is expected to listen on loopback port 1, so the connection fails and the error
        // is an IOException.
        Recorder down = send(new HttpRequest.Builder().url("http://127.0.0.1:1/echo"));
        assertEquals(Arrays.asList("start", "failure", "finish"), down.events);
        assertTrue(down.error instanceof IOException);
    }

    @Test
    public void cancelStopsTheCallAndDropsItsReply() throws Exception {
        Recorder recorder = new Recorder();
        HttpRequest request = new HttpRequest.Builder().url(server.url("/slow"))
                .handler(new Task()).callback(recorder).build();
        request.execute();
        // Waits until /slow has received the request, so cancel hits a call already in flight. The
        // handler stays blocked until stop releases it.
        assertTrue(server.arrived.await(5, TimeUnit.SECONDS));
        request.cancel();
        // A cancelled call gets neither success nor failure, only cancel and then finish.
        assertEquals(Arrays.asList("start", "cancel", "finish"), await(recorder).events);
    }
}
