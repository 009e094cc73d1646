/*
 * Serves one bundle path from a local JDK HttpServer whose reply depends on the serving flag: 503
 * with no body while it is false, the bundle text with 200 once it is true. An lklembed component
 * created on a new WXSDKInstance loads that URL, so its first load fails; an ImageView retry child
 * and a weex log mentioning wx_network_error are expected, and a tap after serving starts must
 * replace it with the page.
 */
package com.fenvetix.platform.weex.extend;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvetix.platform.ServerRule;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import static org.junit.Assert.assertTrue;

/** Pages fetched by URL through the app's HTTP adapter, and their errors through its exception adapter. */
@RunWith(RobolectricTestRunner.class)
public class WeexAdaptersTest {

    private HttpServer server;
    /**
     * Set on the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile boolean serving;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dist/module/home/banner.js", exchange -> {
            byte[] body = "// { \"framework\": \"Vue\" }".getBytes("UTF-8");
            // A length of -1 tells the JDK server the response has no body, matching the 503 case.
            exchange.sendResponseHeaders(serving ? 200 : 503, serving ? body.length : -1);
            if (serving) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        // Weex is set up the way the app does it, so the app's HTTP and exception adapters handle
        // the fetch and its errors.
        WeexTestSupport.initWeexAsTheAppDoes(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        // Stops without waiting for open exchanges, freeing the port before the next test.
        server.stop(0);
    }

    @Test
    public void embeddedPageShowsRetryWhenItsBundleFailsAndLoadsOnTheTapAfter() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dist/module/home/banner.js";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        WXComponent<FrameLayout> embed = page.createComponent("lklembed", Collections.<String, Object>singletonMap("src", url), null);
        final FrameLayout frame = embed.getHostView();

        // Waits for the failed load to settle into a single ImageView child.
        ServerRule.await(() -> frame.getChildCount() == 1 && frame.getChildAt(0) instanceof ImageView);
        assertTrue(ShadowLog.getLogsForTag("weex").get(0).msg.contains("wx_network_error"));

        // Only after the server starts answering does the tap on the retry image fetch the bundle
        // again.
        serving = true;
        frame.getChildAt(0).performClick();
        ServerRule.await(() -> frame.getChildCount() == 1 && !(frame.getChildAt(0) instanceof ImageView));
    }
}
