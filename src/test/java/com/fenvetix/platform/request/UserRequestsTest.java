package com.fenvetix.platform.request;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.exception.DetailException;
import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.HttpRequest;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.config.RequestConfig;
import com.fenvetix.platform.config.ResponseData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Requests built by UserRequests go RequestConfig -> http2 -> the request tasks -> the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class UserRequestsTest {

    @Rule
    public ServerRule server = new ServerRule();

    static class Recorder extends DefaultCallback {
        ResponseData reply;
        Throwable error;
        boolean finished;

        @Override public void onSuccessResponse(Request r) { reply = (ResponseData) r; }
        @Override public void onFailureResponse(Request r, Throwable e) { error = e; }
        @Override public void onFinish(HttpRequest r) { finished = true; }
    }

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private static Recorder run(RequestConfig config, Recorder recorder) throws Exception {
        config.execute();
        ServerRule.await(() -> recorder.finished);
        return recorder;
    }

    @Test
    public void signUpReplyComesBackDecrypted() throws Exception {
        Recorder sent = new Recorder();
        run(UserRequests.sendSignUpSmsCode(activity, sent, "13900000001"), sent);
        assertNull(sent.error);
        assertEquals(0, sent.reply.data.length());

        Recorder signedUp = new Recorder();
        run(UserRequests.newUserSignUp(activity, signedUp, "13900000001",
                server.smsCode("13900000001", "sign-up"), PasswordEncryptor.encrypt("abc12345")), signedUp);
        assertEquals("13900000001", signedUp.reply.data.getString("mobilePhone"));
        assertFalse(signedUp.reply.data.getString("accessToken").isEmpty());
    }

    @Test
    public void refusalBringsTheServersCodeAndMessage() throws Exception {
        Recorder sent = new Recorder();
        run(UserRequests.sendSignUpSmsCode(activity, sent, "13900000002"), sent);
        Recorder refused = new Recorder();
        run(UserRequests.newUserSignUp(activity, refused, "13900000002", "000000",
                PasswordEncryptor.encrypt("abc12345")), refused);

        assertNull(refused.reply);
        assertEquals("CT1004", ((DetailException) refused.error).getDetail());
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mtsRequestBringsItsPlainData() throws Exception {
        Recorder cities = new Recorder();
        run(UserRequests.queryCity(activity, cities, "7"), cities);
        assertTrue(cities.reply.data.getJSONArray("List").length() > 0);

        Recorder refused = new Recorder();
        run(UserRequests.queryCity(activity, refused, ""), refused);
        assertEquals("TS0001", ((DetailException) refused.error).getDetail());
    }
}
