/*
 * Builds DebugSettingActivity as a BaseActivity and checks shared behaviour only through its side
 * effects: the nav_back drawable and click, the newest entry in the app_statistics cache, a local
 * reload broadcast after an upgrade event on the default EventBus, and a chain of started services
 * after a stop. Cache, bus and the started-service queue are process-wide, so each check reads the
 * newest entry and ignores older ones. The hijack check needs its steps in order: the task list is
 * set before the stop, and each service is built from the intent the step before it started.
 */
package com.fenvetix.platform.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvetix.foundation.cache.PersistentCache;
import com.fenvetix.foundation.fileupgrade.UpgradeMode;
import com.fenvetix.foundation.security.AgainstHijackService;
import com.fenvetix.platform.R;
import com.fenvetix.platform.ServerRule;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What every screen does: its back button, count itself in the statistics, apply upgraded files, check for a hijack when it stops. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Returns the nav_back TextView; its left compound drawable (index 0) is what the tests read
     * as the back arrow, with null meaning no arrow.
     */
    private static TextView back(BaseActivity screen) {
        return (TextView) screen.findViewById(R.id.nav_back);
    }

    @Test
    public void backButtonShowsOnlyAboveAnotherScreenAndTheScreenIsCounted() throws Exception {
        // Built first in this test with nothing below it, so no back arrow is expected and the
        // support action bar is hidden.
        BaseActivity first = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        assertNull(back(first).getCompoundDrawables()[0]);
        assertFalse(first.getSupportActionBar().isShowing());

        // A second screen of the same class sits above the first; clicking its arrow must finish
        // only this one.
        BaseActivity second = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        assertNotNull(back(second).getCompoundDrawables()[0]);
        back(second).performClick();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());

        // The "[]" default keeps parsing working when nothing was stored; an empty array would
        // make index -1 throw below and fail the test.
        JSONArray events = new JSONArray(PersistentCache.getInstance().get("app_statistics", "[]"));
        JSONObject last = events.getJSONObject(events.length() - 1);
        assertEquals("pageView", last.getString("type"));
        assertEquals("DebugSettingActivity", last.getString("label"));
    }

    @Test
    public void anUpgradeEventAppliesTheFinishedFilesAndReloadsThePages() throws Exception {
        BaseActivity only = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        // A one-element array lets the anonymous receiver set a flag the method can read, since
        // captured locals must be effectively final.
        final boolean[] reloaded = {false};
        LocalBroadcastManager.getInstance(only).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloaded[0] = true;
            }
        }, new IntentFilter("js_framework_reload"));

        // The reload broadcast follows the upgrade event later rather than during post, so the
        // flag is awaited instead of asserted at once.
        EventBus.getDefault().post(UpgradeMode.createTypeOne());
        ServerRule.await(() -> reloaded[0]);
    }

    @Test
    public void anotherAppInFrontWhenAScreenStopsShowsTheHijackWarning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ActivityManager shadow reports this single task, whose top activity belongs to
        // another package, as the one running in front.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));

        // Starting a service is only recorded by Robolectric, so the check service is built and
        // given a start command by hand.
        Robolectric.buildActivity(DebugSettingActivity.class).setup().stop();
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(AgainstHijackService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(AgainstHijackService.class, check).create().startCommand(0, 1);

        final Intent[] warning = {null};
        // The assignment inside the condition keeps the intent that ended the wait, because
        // getNextStartedService removes it from the queue.
        ServerRule.await(() -> (warning[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(HijackWindow.class.getName(), warning[0].getComponent().getClassName());
        Robolectric.buildService(HijackWindow.class, warning[0]).create().startCommand(0, 1);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        boolean shown = false;
        // The warning is a view added through WindowManager, not an activity, so the added views
        // are scanned for one that holds the ok button.
        for (android.view.View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            shown |= view.findViewById(R.id.ok) != null;
        }
        assertTrue(shown);
    }
}
