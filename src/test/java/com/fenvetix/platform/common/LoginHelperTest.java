package com.fenvetix.platform.common;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.fenvetix.platform.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void logoutClearsTheSessionAndTheStoredLogin() {
        UserSession user = new UserSession();
        user.setPhoneNumber("13900000021");
        user.setMobilePhone("13900000021");
        user.setAccessToken("token");
        user.save();
        SessionHolder holder = ApplicationEx.getInstance().getSessionHolder();
        holder.setActive(true);

        LoginHelper.logout(RuntimeEnvironment.getApplication());

        assertFalse(holder.isActive());
        assertEquals("", holder.getSession().getAccessToken());
        assertFalse(CreditUserStore.getInstance().hasLoggedInUser());
        assertTrue(PreferenceHelper.getInstance().getBoolean("login_out"));
        assertEquals("13900000021", PreferenceHelper.getInstance().getString("login_name"));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("logout", sent.getStringExtra("flag"));
    }

    @Test
    public void registeredNumberReplyShowsTheLoginDialog() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        server.signUp(activity, "13900000022", "abc12345");

        UserRequests.sendSignUpSmsCode(activity, new DefaultCallback(), "13900000022").execute();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message_textview) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.alert_dialog_message_textview)).getText().toString()
                .contains("请直接登录"));
        dialog.findViewById(R.id.alert_dialog_left_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
