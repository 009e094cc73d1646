/*
 * A loopback HttpServer for the http2 tests. It runs on a random port with a thread pool, so a
 * blocked /slow request does not hold up the other paths.
 */
package com.fenvetix.foundation.http2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A server on 127.0.0.1: /echo answers with what it got as JSON, /upload with the raw form, /fail with a 500, /slow waits for release. */
class LocalServer {
    /**
     * Counts each /echo request. It is incremented before the body is parsed, so requests that
     * fail to parse are counted too.
     */
    final AtomicInteger echoes = new AtomicInteger();
    /**
     * Opens when the first /slow request arrives. release is the latch the handler waits on, and
     * stop opens it.
     */
    final CountDownLatch arrived = new CountDownLatch(1);
    private final CountDownLatch release = new CountDownLatch(1);
    private final HttpServer server;

    LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            echoes.incrementAndGet();
            try {
                String body = new String(read(ex.getRequestBody()), "UTF-8");
                // For an empty body, null is put, and org.json's put treats null as removing the
                // key, so a GET echo has no body field.
                reply(ex, 200, new JSONObject().put("method", ex.getRequestMethod())
                        .put("query", ex.getRequestURI().getQuery())
                        .put("token", ex.getRequestHeaders().getFirst("X-Token"))
                        .put("body", body.isEmpty() ? null : new JSONObject(body)).toString());
            } catch (Exception e) {
                // A body that is not a JSON object fails to parse, and the server answers 400 with
                // the exception text.
                reply(ex, 400, e.toString());
            }
        });
        server.createContext("/upload", ex -> reply(ex, 200,
                ex.getRequestHeaders().getFirst("Content-Type") + "\n" + new String(read(ex.getRequestBody()), "UTF-8")));
        server.createContext("/fail", ex -> reply(ex, 500, "boom"));
        server.createContext("/slow", ex -> {
            arrived.countDown();
            try {
                // The wait is capped at 5 s, so /slow answers even if it is never released. An
                // interrupt is swallowed and the reply is still sent.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            reply(ex, 200, "{}");
        });
        // A cached pool gives each blocked /slow its own thread. HttpServer's default executor
        // would hold every other request behind it.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        // Releases any waiting /slow handler before stopping, because stop(0) does not wait for
        // open exchanges.
        release.countDown();
        server.stop(0);
    }

    /**
     * Reads the whole stream in 4096-byte chunks until end of stream.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The length sent is the UTF-8 byte count, not the character count. For empty text it would be
     * 0, which HttpServer takes as a chunked reply of unknown length.
     */
    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
