/*
 * Tests that the shipped cache rules keep a second identical queryCity request from reaching the
 * server, while a request with a different busId goes through. The server log counts how many
 * replies were served.
 */
package com.fenvetix.foundation.http2;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.fileupgrade.ConfigSource;
import com.fenvetix.foundation.fileupgrade.UpgradeManager;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.request.UserRequests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/** The shipped cache rules, as the app's requests meet them on their way to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpCacheRuleTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private int citiesServed(String busId) throws Exception {
        // A one-element array so that the anonymous callback can set the flag the await lambda
        // reads.
        final boolean[] finished = {false};
        UserRequests.queryCity(activity, new DefaultCallback() {
            @Override public void onFinish(HttpRequest request) { finished[0] = true; }
        }, busId).execute();
        ServerRule.await(() -> finished[0]);
        // The log grows over the whole test, so the count is cumulative. For example, a log
        // holding one "queryCity.do -> TS0000" splits into 2 parts, which gives 1. The limit -1
        // keeps a trailing empty part when the log ends with the marker.
        return server.log().split("queryCity.do -> TS0000", -1).length - 1;
    }

    @Test
    public void aRuledRequestIsServedFromTheCacheUntilItsKeyFieldChanges() throws Exception {
        UpgradeManager.getInstance(new ConfigSource());
        // Sets the static instance field of HttpCacheManager to null by reflection, dropping any
        // manager held from earlier in the run.
        Field instance = HttpCacheManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        // busId "7" reaches the server once, and the repeat is served from the cache. "8" changes
        // the key field, so it reaches the server again and the count becomes 2.
        assertEquals(1, citiesServed("7"));
        assertEquals(1, citiesServed("7"));
        assertEquals(2, citiesServed("8"));
    }
}
