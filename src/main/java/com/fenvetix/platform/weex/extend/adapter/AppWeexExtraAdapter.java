package com.fenvetix.platform.weex.extend.adapter;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StreamUtils;
import com.taobao.weex.adapter.IWXHttpAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the bundles Weex pages are rendered from by URL, off the main thread. The listener gets
 * the status and the body as UTF-8 text, or status 0 and the reason when nothing came back.
 */
public class AppWeexExtraAdapter implements IWXHttpAdapter {

    private static final int TIMEOUT = 15000;
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void sendRequest(final String url, final OnHttpListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url, listener);
            }
        });
    }

    private void fetch(String url, OnHttpListener listener) {
        int status = 0;
        String body = null;
        String error = null;
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection instanceof HttpURLConnection) {
                status = ((HttpURLConnection) connection).getResponseCode();
                if (status >= 400) {
                    error = ((HttpURLConnection) connection).getResponseMessage();
                } else {
                    body = read(connection.getInputStream());
                }
            } else {
                body = read(connection.getInputStream());
                status = 200;
            }
        } catch (IOException e) {
            Logger2.log("weex", "bundle fetch failed: " + url + " " + e);
            status = 0;
            body = null;
            error = e.toString();
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        listener.onHttpFinish(status, body, error);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copy(in, out);
            return out.toString("UTF-8");
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }
}
