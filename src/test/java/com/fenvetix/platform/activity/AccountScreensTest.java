/*
 * Runs the log-in, registration and forgotten-password screens against the local server that
 * ServerRule starts and points AppConfig at, with no one logged in. Plain fields are filled
 * directly, while password fields are typed key by key on the security keyboard. Clicks go through
 * ServerRule.click so the screens' double-click guard lets repeats through. Replies arrive on
 * network threads, so await idles the main looper until the expected toast, finish or started
 * activity appears. Accounts are created through the app's own sign-up requests, and SMS codes are
 * read from the server's log.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.widget.EditText;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.HttpRequest;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.platform.R;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.request.UserRequests;
import com.fenvetix.platform.session.SessionHolder;
import com.fenvetix.platform.weex.WeexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fenvetix.platform.ServerRule.await;
import static com.fenvetix.platform.ServerRule.click;
import static com.fenvetix.platform.ServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and the forgotten password, on their screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The application-wide session holder; ServerRule clears it before every test.
     */
    private final SessionHolder holder = ApplicationEx.getInstance().getSessionHolder();

    /**
     * Only for plain EditText fields; the security fields need ServerRule.type.
     */
    private static void fill(BaseActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Looks only at the most recent toast, so it must be checked before another toast replaces it.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** True when the server takes a request made with the session's token. */
    private boolean serverKnowsTheSession(LoginActivity screen) throws Exception {
        // Arrays let the anonymous callback report back to this method.
        final Throwable[] error = {null};
        final boolean[] finished = {false};
        // Logout carries the session's token; the session counts as known when no failure is
        // reported before onFinish.
        UserRequests.logout(screen, new DefaultCallback() {
            @Override public void onFailureResponse(Request request, Throwable e) { error[0] = e; }
            @Override public void onFinish(HttpRequest request) { finished[0] = true; }
        }).execute();
        await(() -> finished[0]);
        return error[0] == null;
    }

    @Test
    public void logsInWithThePasswordTypedOnTheSecurityKeyboard() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account is made through requests first, so the screen only has to log in.
        server.signUp(login, "13900000011", "abc12345");
        fill(login, R.id.et_login_phone, "13900000011");

        // One digit off the registered password: the server's refusal toast arrives and no session
        // becomes active.
        type((SecurityEditText) login.findViewById(R.id.et_login_pwd), "abc12346");
        click(login.findViewById(R.id.login));
        await(() -> toast("密码错误"));
        assertFalse(holder.isActive());

        type((SecurityEditText) login.findViewById(R.id.et_login_pwd), "abc12345");
        click(login.findViewById(R.id.login));
        // A successful login finishes the screen, and the same token is kept in the session and in
        // the user store.
        await(login::isFinishing);
        assertTrue(holder.isActive());
        String token = holder.getSession().getAccessToken();
        assertEquals(token, CreditUserStore.getInstance().loadLoggedInUser().getAccessToken());
        assertTrue(serverKnowsTheSession(login));
    }

    @Test
    public void registersWithTheSmsCodeOnceThePasswordFollowsTheRules() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The right tab switches the screen to its registration fields.
        click(login.findViewById(R.id.tv_tab_right));
        fill(login, R.id.et_register_phone, "13900000012");
        click(login.findViewById(R.id.tv_get_msg_code));
        await(() -> toast("发送成功"));
        // The code is read back from the server log under the "sign-up" purpose.
        fill(login, R.id.et_register_msg, server.smsCode("13900000012", "sign-up"));

        type((SecurityEditText) login.findViewById(R.id.et_register_pwd), "12345678");
        click(login.findViewById(R.id.register));
        // Checked without await, so an all-digit password is refused on the device before any
        // request.
        assertTrue(toast("登录密码不能全为数字"));

        type((SecurityEditText) login.findViewById(R.id.et_register_pwd), "abc12345");
        click(login.findViewById(R.id.register));
        await(login::isFinishing);
        assertTrue(toast("注册成功"));
        assertTrue(holder.isActive());
        // After registering, the screen goes on to the id authorization weex page.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("weex:faceRecognition.idAuthorization", next.getStringExtra("BUSINESS_TYPE_KEY"));
    }

    @Test
    public void resetsAForgottenPasswordOverTwoScreens() throws Exception {
        Forgetpassword verify = Robolectric.buildActivity(Forgetpassword.class).setup().get();
        server.signUp(verify, "13900000013", "abc12345");
        fill(verify, R.id.id_forget_phone, "13900000013");
        click(verify.findViewById(R.id.id_forget_get_code));
        await(() -> toast("发送成功"));
        // The reset flow uses the "find-login-password" code, not the sign-up one.
        fill(verify, R.id.id_forget_code, server.smsCode("13900000013", "find-login-password"));
        click(verify.findViewById(R.id.id_forget_next));
        // Next starts the second screen only after an asynchronous step, so the test waits for the
        // start.
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);

        Intent next = shadowOf(verify).getNextStartedActivity();
        // The phone number reaches the second screen in the phoneNum extra.
        assertEquals("13900000013", next.getStringExtra("phoneNum"));
        ForgetpasswordTwo reset = Robolectric.buildActivity(ForgetpasswordTwo.class, next).setup().get();
        SecurityEditText password = reset.findViewById(R.id.id_forget_reset_pwd);
        SecurityEditText again = reset.findViewById(R.id.id_forget_reset_pwd_again);
        // Each row holds the password, its repeat and the toast expected: too short, only letters,
        // only digits, a run of five equal characters, a space (typed on the space key), and a
        // mismatch.
        String[][] refused = {
                {"abc1234", "abc1234", "密码长度不能小于8位,请重新输入"},
                {"abcdefgh", "abcdefgh", "登录密码不能全为字母"},
                {"12345679", "12345679", "登录密码不能全为数字"},
                {"aaaaa123", "aaaaa123", "登录密码中不能包含5位以上连续相同的字符"},
                {"abc 1234", "abc 1234", "请输入正确的8\u201330位密码"},
                {"abc12399", "abc12398", "两次输入的密码不一致"}};
        for (String[] c : refused) {
            type(password, c[0]);
            type(again, c[1]);
            click(reset.findViewById(R.id.id_forget_reset_next));
            // No waiting here either, so each refusal is decided on the device.
            assertTrue(c[2], toast(c[2]));
        }

        type(password, "abc12399");
        type(again, "abc12399");
        click(reset.findViewById(R.id.id_forget_reset_next));
        await(() -> toast("密码修改成功,请重新登录"));
        // A successful reset finishes both screens.
        assertTrue(reset.isFinishing() && verify.isFinishing());

        final Request[] loggedIn = {null};
        // A direct login with the new password proves the server stored it; await fails with a
        // timeout if no success arrives.
        UserRequests.loginWithMobile(reset, new DefaultCallback() {
            @Override public void onSuccessResponse(Request request) { loggedIn[0] = request; }
        }, "13900000013", PasswordEncryptor.encrypt("abc12399")).execute();
        await(() -> loggedIn[0] != null);
    }
}
