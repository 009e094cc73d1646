/*
 * Sends real requests to ServerRule's server whose replies make the request chain raise an alert
 * dialog, taps a dialog button, and checks what follows: session state, stored user, the saved
 * login name and the activity started. The activity is a field built per test instance, and the
 * dialog helper reads the latest dialog, so each test sees the dialog its own request raised.
 */
package com.fenvetix.platform.common;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.platform.R;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.request.UserRequests;
import com.fenvetix.platform.session.SessionHolder;
import com.fenvetix.platform.session.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.fenvetix.platform.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs a login-failure reply brings up through the request chain, and the log-out they lead to. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    /**
     * The rule provides the server the requests go to and the signUp helper used below.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity here.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * The dialog appears only after the reply is handled, so this waits until the latest dialog
     * exists and has its message view.
     */
    private TextView dialogMessage() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message_textview) != null);
        return (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message_textview);
    }

    @Test
    public void aLoginFailureReplyAsksThenLogsOutAndOpensTheLoginPage() throws Exception {
        UserSession user = new UserSession();
        user.setMobilePhone("13900000021");
        user.setAccessToken("token");
        user.save();
        SessionHolder holder = ApplicationEx.getInstance().getSessionHolder();
        holder.setActive(true);

        // The number is saved locally but not registered on the server, so the login reply is a
        // failure; the session stays active until the dialog is answered.
        UserRequests.loginWithMobile(activity, new DefaultCallback(), "13900000021", PasswordEncryptor.encrypt("abc12345")).execute();
        assertEquals("用户未注册", dialogMessage().getText().toString());
        assertTrue(holder.isActive());
        // The middle button logs out: the session goes inactive, the stored user is cleared, the
        // number is kept as login_name, and the weex login route is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_middle_button).performClick();

        assertFalse(holder.isActive());
        assertFalse(CreditUserStore.getInstance().hasLoggedInUser());
        assertEquals("13900000021", PreferenceHelper.getInstance().getString("login_name"));
        assertEquals("weex:login.login", shadowOf(activity).getNextStartedActivity().getStringExtra("BUSINESS_TYPE_KEY"));
    }

    @Test
    public void registeredNumberReplyShowsTheLoginDialog() throws Exception {
        // Registering the number first makes the sign-up SMS request come back as already
        // registered.
        server.signUp(activity, "13900000022", "abc12345");

        UserRequests.sendSignUpSmsCode(activity, new DefaultCallback(), "13900000022").execute();
        assertTrue(dialogMessage().getText().toString().contains("请直接登录"));
        // The left button opens LoginActivity and finishes the activity that sent the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_left_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
