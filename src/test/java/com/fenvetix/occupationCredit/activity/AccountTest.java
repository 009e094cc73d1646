/*
 * Drives the password-change and deep-link login screens against the ServerRule's server and
 * checks the session state each leaves behind. The first test signs up through the rule and logs
 * in through LoginActivity. It then uses SetPwdActivity, whose success opens the login screen for
 * a result. The second test builds an encrypted VIEW link, confirms the manifest routes it to
 * KoalaTransitActivity, and checks the session and stored user it leaves. Both tests assert on the
 * application's SessionHolder and the CreditUserStore instance, which carry login state across the
 * screens.
 */
package com.fenvetix.occupationCredit.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetix.occupationCredit.R;
import com.fenvetix.occupationCredit.activity.common.KoalaTransitActivity;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.session.SessionHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.fenvetix.platform.ServerRule.await;
import static com.fenvetix.platform.ServerRule.click;
import static com.fenvetix.platform.ServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting a new password and the deep link's free login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Backs signUp and the await, type and click helpers; each test signs up its own number
     * through it before logging in.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Taken from the application object once per test instance, so it shows whatever the screens
     * set on it during the test.
     */
    private final SessionHolder holder = ApplicationEx.getInstance().getSessionHolder();
    /**
     * A bare, fully set-up activity used only as a Context, for signing up and for resolving the
     * deep link through its package manager.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void setsANewPasswordThenLogsOutThroughTheLogin() throws Exception {
        server.signUp(host, "13900000031", "abc12345");
        // The login comes first so SetPwdActivity has a session whose number it can show in the
        // account line.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) loginScreen.findViewById(R.id.et_login_phone)).setText("13900000031");
        type((SecurityEditText) loginScreen.findViewById(R.id.et_login_pwd), "abc12345");
        click(loginScreen.findViewById(R.id.login));
        // LoginActivity finishes once the login has gone through, so waiting for that puts the
        // session in place before the next screen is built.
        await(loginScreen::isFinishing);

        SetPwdActivity screen = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        // The number is shown with its middle four digits masked: 13900000031 keeps 139 and 0031.
        assertEquals("账户：139****0031", ((TextView) screen.findViewById(R.id.account)).getText().toString());
        // The confirmation (…98) differs from the new password (…99), so the submit below must end
        // in the toast for mismatched entries.
        type((SecurityEditText) screen.findViewById(R.id.old_pwd), "abc12345");
        type((SecurityEditText) screen.findViewById(R.id.new_pwd), "abc12399");
        type((SecurityEditText) screen.findViewById(R.id.again_pwd), "abc12398");
        click(screen.findViewById(R.id.submit));
        assertEquals("您2次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        // Only the confirmation is retyped; the old and new fields keep their earlier text.
        type((SecurityEditText) screen.findViewById(R.id.again_pwd), "abc12399");
        click(screen.findViewById(R.id.submit));
        // The server's reply comes asynchronously, so the success toast is polled for rather than
        // asserted right after the click.
        await(() -> "新密码设置成功请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // On success the screen opens LoginActivity for a result; once it is answered with
        // RESULT_OK, the session must be inactive and no user stored.
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertFalse(holder.isActive());
        assertFalse(CreditUserStore.getInstance().hasLoggedInUser());
    }

    @Test
    public void theDeepLinkLogsInAndGoesOnToTheSplash() throws Exception {
        server.signUp(host, "13900000032", "abc12345");
        // A fresh key is encrypted into the key parameter and also used to encrypt the JSON
        // payload into data; both are URL-encoded so that characters reserved in a query reach the
        // screen unchanged.
        String key = PasswordEncryptor.generateKey();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kaolazhengxin://com.fenvetix.app?accessChannel=partner&key="
                + Uri.encode(PasswordEncryptor.encrypt(key)) + "&data="
                + Uri.encode(PasswordEncryptor.encrypt(key, "{\"mobilePhone\":\"13900000032\"}"))));
        // Resolving through the package manager checks the manifest's intent filter for the scheme
        // and host, not only that the class exists.
        assertEquals(KoalaTransitActivity.class.getName(),
                host.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        KoalaTransitActivity screen = Robolectric.buildActivity(KoalaTransitActivity.class, link).setup().get();
        // The transit screen logs in from the link and then finishes; the session, stored user and
        // next screen are checked only after that.
        await(screen::isFinishing);
        assertTrue(holder.isActive());
        assertEquals("13900000032", holder.getSession().getMobilePhone());
        assertTrue(CreditUserStore.getInstance().hasLoggedInUser());
        // The transit screen hands on to SplashActivity, which is the only started activity
        // checked.
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
