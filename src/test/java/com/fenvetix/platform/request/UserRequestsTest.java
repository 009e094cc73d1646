/*
 * Sends two real requests through UserRequests and records what reaches a DefaultCallback
 * subclass: one the server refuses with a detail code, and one to a port with nothing listening.
 * Each failure must arrive through onFailureResponse with no success reply and must also raise a
 * toast.
 */
package com.fenvetix.platform.request;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.exception.CodeException;
import com.fenvetix.foundation.exception.DetailException;
import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.HttpRequest;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.platform.R;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.common.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The failures of the request chain (RequestConfig, http2, the request tasks) as the caller and the user see them. */
@RunWith(RobolectricTestRunner.class)
public class UserRequestsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Keeps what the chain passes to each callback; onFinish sets the flag that await waits on, so
     * fields read after await hold the outcome.
     */
    static class Recorder extends DefaultCallback {
        Request reply;
        Throwable error;
        boolean finished;

        @Override public void onSuccessResponse(Request r) { reply = r; }
        @Override public void onFailureResponse(Request r, Throwable e) { error = e; }
        @Override public void onFinish(HttpRequest r) { finished = true; }

        /**
         * Returns itself so a field can be read in the same expression right after waiting.
         */
        Recorder await() throws Exception {
            ServerRule.await(() -> finished);
            return this;
        }
    }

    @Test
    public void anMtsRefusalAndAnUnreachableServerReachTheCallerAsFailures() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Recorder refused = new Recorder();
        // An empty business number is refused: the error is a DetailException whose detail is
        // TS0001, and the toast shows the server's message.
        UserRequests.queryCity(activity, refused, "").execute();
        assertNull(refused.await().reply);
        assertEquals("TS0001", ((DetailException) refused.error).getDetail());
        assertEquals("缺少业务编号", ShadowToast.getTextOfLatestToast());

        // Port 1 on the loopback address has no listener in this setup, so the connection fails
        // and the chain reports a CodeException with the generic HTTP error string.
        AppConfig.setTestServerUrl("http://127.0.0.1:1/");
        Recorder down = new Recorder();
        UserRequests.sendSignUpSmsCode(activity, down, "13900000001").execute();
        assertNull(down.await().reply);
        assertTrue(down.error instanceof CodeException);
        assertEquals(activity.getString(R.string.plat_http_error), ShadowToast.getTextOfLatestToast());
    }
}
