/*
 * Checks that business files are installed on a first launch and then kept in line with their
 * signed content. In one test, a FileUpgradeService download from a local HTTP server is staged
 * and then applied when the first shell screen comes up. In the other, the periodic local check
 * restores a file edited on disk. Components the app starts are not run automatically, so
 * started() idles the main looper and drains the started-activity and started-service queues into
 * a map, and each test builds components from the intents it returns. launchFirstRun must precede
 * skipGuide, which builds the guide and then the WeexActivity it opens.
 */
package com.fenvetix.occupationCredit.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.foundation.fileupgrade.CheckLocalFileReceiver;
import com.fenvetix.foundation.fileupgrade.CheckLocalFileService;
import com.fenvetix.foundation.fileupgrade.FileStore;
import com.fenvetix.foundation.fileupgrade.FileUpgradeService;
import com.fenvetix.foundation.fileupgrade.UpgradeEngineTest;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.PreferenceHelper;
import com.fenvetix.platform.config.AppHost;
import com.fenvetix.platform.weex.WeexActivity;
import com.fenvetix.server.UpgradeHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.fenvetix.platform.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The business files kept up to date from the first run's start: a downloaded set applied, a changed file restored. */
@RunWith(RobolectricTestRunner.class)
public class BusinessFileUpgradeTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Intents drained but not yet asked for; one collected while waiting for another component
     * stays here for a later started() call.
     */
    private final Map<String, Intent> started = new HashMap<String, Intent>();
    /**
     * The home module's script inside the installed web files; both tests read it to see which
     * content is in place.
     */
    private final Path homePage = new File(app.getFilesDir(), "assets/www/webapp/module/home/main.js").toPath();

    /** Lets the app run until it starts the screen or service, and gives its intent. */
    private Intent started(Class<?> component) throws Exception {
        // Each poll advances the main looper by 100 ms of virtual time so delayed start-up work
        // runs, then empties both queues, since getNextStarted* removes what it returns.
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.put(next.getComponent().getClassName(), next);
            }
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                started.put(next.getComponent().getClassName(), next);
            }
            return started.containsKey(component.getName());
        });
        // Keyed by class name, so a later start of the same component overwrites an unclaimed
        // earlier one, and removing it means a repeat start has to be waited for afresh.
        return started.remove(component.getName());
    }

    /** Starts the app as on its first run, which puts the bundled business files in place. */
    private static void launchFirstRun() throws Exception {
        await(() -> !FileStore.getInstance().isChecking()); // a server check an earlier test left running ends first
        // An empty stored app code makes the start-up take the first-run path, which shows the
        // guide and puts the bundled files in place.
        PreferenceHelper.getInstance().putString("app_code", "");
        StartTest.launch("release.pem");
    }

    /** Skips the first-run guide, which opens home. */
    private void skipGuide() throws Exception {
        // The guide is built from the intent the start-up issued; its skip button starts
        // WeexActivity, which is then built from its own started intent.
        Robolectric.buildActivity(GuideActivity.class, started(GuideActivity.class)).setup().get()
                .findViewById(R.id.skip).performClick();
        Robolectric.buildActivity(WeexActivity.class, started(WeexActivity.class)).setup();
    }

    private String homePage() throws Exception {
        // Decoded as UTF-8 so it compares exactly with text written as UTF-8 bytes.
        return new String(Files.readAllBytes(homePage), "UTF-8");
    }

    @Test
    public void aSetDownloadedBeforeTheFirstShellScreenIsAppliedWhenItComesUp() throws Exception {
        // serveNewerSet serves a newer set from a temporary folder, given the key text read from
        // the resource beside UpgradeHandler.
        HttpServer upgrade = UpgradeEngineTest.serveNewerSet(tmp.newFolder().toPath(), new String(Files.readAllBytes(
                new File(UpgradeHandler.class.getResource("login_private.key").toURI()).toPath()), "UTF-8"));
        try {
            // The server URL points at the local server's port before launch, so the first-run
            // check downloads from it.
            AppConfig.setTestServerUrl("http://127.0.0.1:" + upgrade.getAddress().getPort() + "/");
            launchFirstRun();
            // The service is only created and started here; startCommand(0, 1) delivers the
            // started intent with start id 1.
            ServiceController<FileUpgradeService> download =
                    Robolectric.buildService(FileUpgradeService.class, started(FileUpgradeService.class)).create().startCommand(0, 1);
            // The download is done once the service stops itself, yet the version still reads 1:
            // the set is staged, not yet applied.
            await(() -> shadowOf(download.get()).isStoppedBySelf());
            assertEquals("1", AppHost.getBundleVersion());

            skipGuide();
            // Applying happens as the shell screen comes up and ends in the success toast; only
            // after it does the home script hold the served text and the version read 2.
            await(() -> "更新业务成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("new page", homePage());
            assertEquals("2", AppHost.getBundleVersion());
        } finally {
            // Stopping with no delay frees the port even when an assertion fails.
            upgrade.stop(0);
        }
    }

    @Test
    public void aChangedLocalFileIsBackToItsSignedContentAfterThePeriodicCheck() throws Exception {
        launchFirstRun();
        skipGuide();
        // The content right after the first run is the signed version the check must bring back.
        String signed = homePage();
        Files.write(homePage, "changed".getBytes("UTF-8"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The first scheduled alarm is fired by hand: its PendingIntent's saved intent goes to the
        // receiver, which starts CheckLocalFileService.
        new CheckLocalFileReceiver().onReceive(app, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        Robolectric.buildService(CheckLocalFileService.class, started(CheckLocalFileService.class)).create().startCommand(0, 1);
        // The restore is done when the file again equals the signed text, and it must not be
        // announced with the business-update toast.
        await(() -> signed.equals(homePage()));
        assertNotEquals("更新业务成功", ShadowToast.getTextOfLatestToast());
    }
}
