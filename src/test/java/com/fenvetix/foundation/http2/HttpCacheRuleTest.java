package com.fenvetix.foundation.http2;

import com.fenvetix.foundation.fileupgrade.ConfigSource;
import com.fenvetix.foundation.fileupgrade.UpgradeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpCacheRuleTest {

    private final LocalServer server;

    public HttpCacheRuleTest() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpRequestTest.Recorder send(String path) throws InterruptedException {
        RequestParams2 params = new RequestParams2();
        params.put("BusId", "1");
        HttpRequestTest.Recorder recorder = new HttpRequestTest.Recorder();
        new HttpRequest.Builder().url(server.url(path)).params(params)
                .handler(new HttpRequestTest.Task()).callback(recorder).build().execute();
        for (int i = 0; i < 500 && !recorder.events.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("start", "success", "finish"), recorder.events);
        return recorder;
    }

    @Test
    public void theShippedCacheRuleServesTheCityListFromCacheTheSecondTime() throws Exception {
        UpgradeManager.getInstance(new ConfigSource());
        Field instance = HttpCacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        send("/echo/insurance/queryCity.do");
        send("/echo/insurance/queryCity.do");
        assertEquals(1, server.echoes.get());

        send("/echo/insurance/logout.do");
        send("/echo/insurance/logout.do");
        assertEquals(3, server.echoes.get());
    }
}
