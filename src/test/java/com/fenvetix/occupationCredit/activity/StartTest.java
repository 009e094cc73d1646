/*
 * Starts the app the way the launcher would and follows where start-up leads, depending on the
 * stored app code and the certificate the package is signed with. launch() sets the native library
 * folder and the package signature before resolving the launch intent from the manifest. It is
 * public and static so BusinessFileUpgradeTest starts the app the same way. opened() idles the
 * main looper in 100 ms steps and scans every started activity until one of the asked class
 * appears, dropping the rest. The tests cover a first run through the guide, a later run straight
 * to home, and a package signed with another certificate.
 */
package com.fenvetix.occupationCredit.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.TextView;

import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.activity.IntegrityActivity;
import com.fenvetix.platform.common.PreferenceHelper;
import com.fenvetix.platform.weex.WeexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.cert.CertificateFactory;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.fenvetix.platform.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start from the launcher the manifest names, with the package signed by the given certificate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs the package (with its native library folder) signed with the certificate (a PEM beside the tests) and starts its launcher. */
    public static Activity launch(String certificate) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The native library directory is pointed at a private folder that getDir creates, so it
        // names a folder that exists.
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", 0).getPath();
        // The PEM resource is parsed as an X.509 certificate and re-encoded to DER bytes, the form
        // a Signature is built from.
        byte[] der = CertificateFactory.getInstance("X.509").generateCertificate(
                StartTest.class.getResourceAsStream("/com/fenvetix/occupationCredit/" + certificate)).getEncoded();
        // Replaces the signatures in Robolectric's own package record, so the app's lookups of its
        // own package report this certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(der)};
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launcher entry rather than a fixed name,
        // and it is built with the launch intent itself.
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
    }

    /** Lets the start-up run until it opens the screen (the integrity screen opens beside it). */
    private Intent opened(Class<?> screen) throws Exception {
        // A one-element array because the lambda can only assign through an effectively final
        // reference.
        final Intent[] found = {null};
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Other started activities, such as the integrity screen, are taken off the queue
                // and ignored.
                if (next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void firstRunShowsTheGuideWhoseSkipOpensHome() throws Exception {
        Activity splash = launch("release.pem");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, opened(GuideActivity.class)).setup().get();
        // The splash screen has finished by the time the guide has been started.
        assertTrue(splash.isFinishing());

        guide.findViewById(R.id.skip).performClick();
        // Skip starts home directly, so it is the next started activity without any idling.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), home.getComponent().getClassName());
        // The business type extra tells the home screen which module to show.
        assertEquals("weex:home.main", home.getStringExtra("BUSINESS_TYPE_KEY"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aLaterRunGoesStraightHome() throws Exception {
        // Storing the current version code as the app code marks this as a later run of the same
        // version.
        PreferenceHelper.getInstance().putString("app_code", NetworkState.getInstance(app).getVersionCode());
        launch("release.pem");
        assertEquals("weex:home.main", opened(WeexActivity.class).getStringExtra("BUSINESS_TYPE_KEY"));
    }

    @Test
    public void aPackageSignedByAnotherCertificateIsStoppedWithAnAlert() throws Exception {
        // debug.pem is not the release certificate; the 2 s idle lets the check run and its alert
        // appear.
        Activity splash = launch("debug.pem");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(com.fenvetix.ui.R.id.alert_dialog_message_textview);
        assertTrue(message.getText().toString().startsWith("检测到您正在使用非"));
        // Pressing the alert's middle button closes the splash screen, and any activity started
        // meanwhile must be the integrity screen.
        ShadowDialog.getLatestDialog().findViewById(com.fenvetix.ui.R.id.alert_dialog_middle_button).performClick();
        assertTrue(splash.isFinishing());
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(IntegrityActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
