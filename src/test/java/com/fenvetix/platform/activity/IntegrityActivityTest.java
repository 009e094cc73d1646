/*
 * Registers a plain activity with ApplicationEx, runs the integrity check, waits for the activity
 * it starts and builds IntegrityActivity from that very intent. Back must leave the screen open,
 * while ok must finish both the integrity screen and the other registered activity.
 */
package com.fenvetix.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.IntegrityMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.fenvetix.platform.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegrityActivityTest {

    @Test
    public void anUncheckedPackageOpensTheIntegrityScreenWhoseOnlyWayOutExitsTheApp() throws Exception {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering this activity lets the test see that leaving through ok also closes screens
        // besides the integrity one.
        ApplicationEx.getInstance().addActivity(other);

        IntegrityMonitor.getInstance().checkIntegrity();
        // The check starts its activity later rather than at once; peek waits without taking the
        // intent, which the next line then removes from the queue.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntegrityActivity.class.getName(), started.getComponent().getClassName());

        IntegrityActivity screen = Robolectric.buildActivity(IntegrityActivity.class, started).setup().get();
        // Back goes straight to onKeyDown; the screen must stay open, which leaves ok as the only
        // way out.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(other.isFinishing());
    }
}
