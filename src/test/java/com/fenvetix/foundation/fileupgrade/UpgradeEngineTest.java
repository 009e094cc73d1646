/*
 * Robolectric tests of the file upgrade flow, run against the app's own installed files.
 * serveNewerSet copies the "upgrade" resource tree into a temporary folder, changes the home page,
 * bumps the quoted key from "1" to "2", and serves the copy over loopback through UpgradeHandler,
 * signing with the given private key. checkAndDownload runs UpgradeManager.startCheck, waits for
 * FileStore to stop checking, then runs the FileUpgradeService that the check started. The tests
 * then check FileStore's updated and deleted entries, the UpgradeMode posted on the EventBus, the
 * home page text and the key in UpgradeInfo. The FileStore singleton and the default bus are
 * shared by all tests, so setUp and tearDown reset them.
 */
package com.fenvetix.foundation.fileupgrade;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.fenvetix.server.UpgradeHandler;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeEngineTest {

    /**
     * Receives the UpgradeMode posted on the EventBus. The latch opens on the first post only, and
     * a later post just overwrites mode. The field is volatile because the posting thread need not
     * be the test thread.
     */
    public static class ModeSubscriber {
        final CountDownLatch posted = new CountDownLatch(1);
        volatile UpgradeMode mode;

        public void onEvent(UpgradeMode mode) {
            this.mode = mode;
            posted.countDown();
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ModeSubscriber subscriber = new ModeSubscriber();
    private HttpServer server;

    @Before
    public void setUp() {
        // FileStore is a singleton kept across tests. Clearing the checking flag matters because
        // checkAndDownload polls isChecking to know when the check is over.
        FileStore.getInstance().updateFromJson(null);
        FileStore.getInstance().setChecking(false);
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
        // Sticky events stay on the default bus between tests, so they are dropped here together
        // with the subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        // Only serve sets server, so the local-check test, which makes no server, leaves it null.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Builds the manager's config from the given host. A null host is used by the local check,
     * which needs no server.
     */
    private UpgradeManager manager(String host) {
        ConfigSource source = new ConfigSource();
        source.setContext(app);
        source.setHost(host);
        source.setPath("upgradeInfo.do?_t=json");
        source.setParams(new String[]{"_platform", "android"});
        return UpgradeManager.getInstance(source);
    }

    /** The server's data with a changed home page and a new key. */
    private UpgradeManager serve(String privateKey) throws Exception {
        // TemporaryFolder deletes the copied tree after each test, so every test starts from the
        // pristine resource set.
        server = serveNewerSet(tmp.newFolder("upgrade").toPath(), privateKey);
        return manager("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** An upgrade server on 127.0.0.1 whose set, copied to data, has a changed home page and a new key. */
    public static HttpServer serveNewerSet(Path data, String privateKey) throws Exception {
        // The resource folder must exist as a directory on disk, because new File(URI) accepts
        // only file: URIs.
        Path from = new File(UpgradeHandler.class.getResource("upgrade").toURI()).toPath();
        // The method reference turns the stream into an Iterable for the for-each loop. Only
        // regular files are copied, and each one creates its own parent folders, so empty folders
        // are not reproduced.
        for (Path path : (Iterable<Path>) Files.walk(from)::iterator) {
            if (Files.isRegularFile(path)) {
                Files.createDirectories(data.resolve(from.relativize(path)).getParent());
                Files.copy(path, data.resolve(from.relativize(path)));
            }
        }
        Files.write(data.resolve("www/webapp/module/home/main.js"), "new page".getBytes("UTF-8"));
        Path info = data.resolve("config/upgrade.json");
        // Every quoted "1" in upgrade.json becomes "2". This is what moves the key from "1" to "2"
        // in the first test.
        Files.write(info, new String(Files.readAllBytes(info), "UTF-8").replace("\"1\"", "\"2\"").getBytes("UTF-8"));
        UpgradeHandler handler = new UpgradeHandler(data.toFile(), privateKey);
        // Port 0 lets the system pick a free port, which serve reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context is registered for each path the handler reports, and all of them share the
        // same handler.
        for (String path : handler.paths()) {
            server.createContext(path, handler);
        }
        server.start();
        return server;
    }

    /**
     * Polls at most 500 times at 10 ms, about 5 s, idling the main looper so that work posted to
     * it runs. Robolectric only records started services, so the service the check asked for is
     * built and started by hand. The second loop then waits, also up to about 5 s, until the
     * service stops itself.
     */
    private FileStore checkAndDownload(UpgradeManager manager) throws Exception {
        manager.startCheck();
        FileStore store = FileStore.getInstance();
        for (int i = 0; i < 500 && store.isChecking(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(FileUpgradeService.class.getName(), intent.getComponent().getClassName());
        ServiceController<FileUpgradeService> service =
                Robolectric.buildService(FileUpgradeService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 500 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        return store;
    }

    /**
     * Reads the installed copy under filesDir/assets, not the served one.
     */
    private String homePage() throws IOException {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "assets/www/webapp/module/home/main.js").toPath()), "UTF-8");
    }

    /**
     * A set, so several entries in one folder collapse to a single name and order does not matter.
     */
    private static HashSet<String> directories(Iterable<UpgradeEntry> entries) {
        HashSet<String> names = new HashSet<String>();
        for (UpgradeEntry entry : entries) {
            names.add(entry.getDirectory());
        }
        return names;
    }

    /**
     * Signing with the packaged key lets config and www pass verification. cacherule is unchanged,
     * so it is absent from the updated set. The page only changes once every entry is applied.
     */
    @Test
    public void theServerCheckBringsChangedFoldersThatVerifyAndApplyPutsThemInPlace() throws Exception {
        UpgradeManager manager = serve(new String(Files.readAllBytes(new File(
                UpgradeHandler.class.getResource("login_private.key").toURI()).toPath()), "UTF-8"));
        assertTrue(manager.verifySignatures());
        assertEquals("1", UpgradeInfo.getInstance().getKey());

        FileStore store = checkAndDownload(manager);
        assertEquals(new HashSet<String>(Arrays.asList("config", "www")), directories(store.getUpdatedFiles()));
        assertTrue(subscriber.posted.await(5, TimeUnit.SECONDS));
        assertEquals(1, subscriber.mode.code);
        assertFalse(homePage().equals("new page"));

        for (UpgradeEntry entry : manager.getUpdatedFiles()) {
            entry.apply();
        }
        assertEquals("new page", homePage());
        assertEquals("2", UpgradeInfo.getInstance().getKey());
        assertTrue(manager.verifySignatures());
    }

    /**
     * A fresh 2048-bit RSA key, Base64 encoded with NO_WRAP, signs the served data. Its signatures
     * do not verify, so nothing is updated, all three folders are listed as deleted, and the page
     * and key stay as they were.
     */
    @Test
    public void foldersSignedWithAnotherKeyAreRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        UpgradeManager manager = serve(Base64.encodeToString(
                generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP));
        assertTrue(manager.verifySignatures());
        String page = homePage();

        FileStore store = checkAndDownload(manager);
        assertTrue(store.getUpdatedFiles().isEmpty());
        assertEquals(new HashSet<String>(Arrays.asList("config", "cacherule", "www")), directories(store.getDeletedFiles()));
        assertEquals(page, homePage());
        assertEquals("1", UpgradeInfo.getInstance().getKey());
    }

    /**
     * With no host, only the local check runs. After main.js in www is overwritten,
     * verifySignatures fails and www is the first failed entry.
     */
    @Test
    public void theScheduledLocalCheckReportsATamperedFile() throws Exception {
        UpgradeManager manager = manager(null);
        assertTrue(manager.verifySignatures());
        Files.write(new File(app.getFilesDir(), "assets/www/webapp/module/home/main.js").toPath(),
                "tampered".getBytes("UTF-8"));
        assertFalse(manager.verifySignatures());
        assertEquals("www", manager.getFailedEntries().get(0).getDirectory());

        // 10 * 60 * 1000 = 600000 ms. The test does not wait for that delay: it reads the alarm's
        // PendingIntent and fires the receiver by hand.
        manager.scheduleCheck(10 * 60 * 1000L);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(CheckLocalFileReceiver.class.getName(), alarm.getComponent().getClassName());
        new CheckLocalFileReceiver().onReceive(app, alarm);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CheckLocalFileService.class.getName(), intent.getComponent().getClassName());
        // The receiver only asks for CheckLocalFileService, so the service is built from that
        // intent and run here. It then posts mode code 3.
        Robolectric.buildService(CheckLocalFileService.class, intent).create().startCommand(0, 1);
        assertTrue(subscriber.posted.await(5, TimeUnit.SECONDS));
        assertEquals(3, subscriber.mode.code);
    }
}
