/*
 * Launches the app through StartTest with release.pem, with AppServer running on a random local
 * port and AppConfig's test server pointed at it. The main looper is then pumped, and each new
 * activity, dialog and toast is printed until 3 s pass with nothing new. The server is stopped in
 * a finally block even if the run fails.
 */
package com.fenvetix.occupationCredit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.occupationCredit.activity.StartTest;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B test -Dtest=AppStart): the app run as a phone runs it. The package is
 * installed signed with the release certificate, the server stand-in runs on 127.0.0.1 with
 * AppConfig's test server pointed at it, the launcher named in the manifest is started, and each
 * screen, dialog and toast that comes up is printed with its visible texts until the app is quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Screens, dialogs and toasts already printed. contains uses equals, which these classes
     * inherit as identity, so each object is printed once.
     */
    private final List<Object> shown = new ArrayList<Object>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 picks a free port, and the server's output goes to standard out.
        AppServer server = new AppServer(0, null, System.out);
        server.start();
        AppConfig.setTestServerUrl(server.getBaseUrl());
        AppConfig.setTestServerEnabled(true);
        try {
            print(StartTest.launch("release.pem"));
            long quiet = System.currentTimeMillis();
            // quiet is reset whenever a screen or dialog appears, so the run ends after 3000 ms
            // without one. Each pass sleeps 20 ms and advances the looper clock by 100 ms.
            while (System.currentTimeMillis() - quiet < 3000) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                // Robolectric only records started activities, so each one is built and set up
                // from its intent. The class is looked up by name and must extend Activity.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get());
                    quiet = System.currentTimeMillis();
                }
                // Only the latest dialog is checked on each pass, and only while it is showing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && !shown.contains(dialog)) {
                    shown.add(dialog);
                    System.out.println("-- dialog");
                    texts(dialog.getWindow().getDecorView());
                    quiet = System.currentTimeMillis();
                }
                // Toasts are printed once each but do not reset quiet.
                if (ShadowToast.shownToastCount() > 0 && !shown.contains(ShadowToast.getLatestToast())) {
                    shown.add(ShadowToast.getLatestToast());
                    System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Marks the screen as shown before printing its texts, and flags it when it is already
     * finishing.
     */
    private void print(Activity screen) {
        shown.add(screen);
        System.out.println("== screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        texts(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first in child order and skips subtrees that are not shown or have
     * no visible area. A TextView with text is printed and not descended into, which also covers
     * buttons. An empty TextView prints nothing.
     */
    private static void texts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
