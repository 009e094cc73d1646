package com.fenvetix.platform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.fenvetix.foundation.cache.PersistentCache;
import com.fenvetix.foundation.fileupgrade.UpgradeMode;
import com.fenvetix.platform.R;
import com.fenvetix.platform.ServerRule;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static TextView back(BaseActivity screen) {
        return (TextView) screen.findViewById(R.id.nav_back);
    }

    @Test
    public void backButtonShowsOnlyAboveAnotherScreenAndClosesIt() throws Exception {
        BaseActivity first = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        assertNull(back(first).getCompoundDrawables()[0]);
        assertFalse(first.getSupportActionBar().isShowing());

        BaseActivity second = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        assertNotNull(back(second).getCompoundDrawables()[0]);
        back(second).performClick();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());

        JSONArray events = new JSONArray(PersistentCache.getInstance().get("app_statistics", "[]"));
        JSONObject last = events.getJSONObject(events.length() - 1);
        assertEquals("pageView", last.getString("type"));
        assertEquals("DebugSettingActivity", last.getString("label"));
    }

    @Test
    public void anUpgradeEventAppliesTheFinishedFilesAndReloadsThePages() throws Exception {
        BaseActivity only = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        final boolean[] reloaded = {false};
        LocalBroadcastManager.getInstance(only).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloaded[0] = true;
            }
        }, new IntentFilter("js_framework_reload"));

        EventBus.getDefault().post(UpgradeMode.createTypeThree());
        ServerRule.await(() -> reloaded[0]);
    }
}
