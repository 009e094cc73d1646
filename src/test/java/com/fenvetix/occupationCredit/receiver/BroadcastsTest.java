/*
 * Sends broadcasts into the app as the system would and checks what the manifest's receivers do
 * with them. A push becomes a notification whose tap is simulated by sending its content intent.
 * The platform action opens a route. An alarm set through AlarmScheduler runs its ScheduleAction.
 * Receivers run on the main looper, so every send is followed by idling it. Both push tests share
 * pushAndTap and differ only in whether a session is active when the tap arrives.
 */
package com.fenvetix.occupationCredit.receiver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.foundation.schedule.AlarmScheduler;
import com.fenvetix.foundation.schedule.ScheduleAction;
import com.fenvetix.foundation.schedule.ScheduleDate;
import com.fenvetix.occupationCredit.activity.SplashActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PlatFormAction;
import com.fenvetix.platform.weex.WeexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, their taps, the platform action and scheduled alarms, as broadcasts reach the manifest's receivers. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastsTest {

    /**
     * The test application; each test gets a fresh one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A push as LeanCloud delivers it; returns the intent its notification's tap starts. */
    private Intent pushAndTap() throws Exception {
        // Restricted to the app's package so only its own receivers get it; the extra carries the
        // push JSON, whose alert becomes the notification text and whose id reaches the detail
        // route.
        app.sendBroadcast(new Intent("com.fenvetix.occupationCredit.action.push").setPackage(app.getPackageName())
                .putExtra("com.avos.avoscloud.Data", "{\"id\":\"88\",\"title\":\"新消息\",\"alert\":\"您的报告已生成\"}"));
        shadowOf(getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification per push is expected.
        assertEquals(1, posted.size());
        assertEquals("您的报告已生成", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content PendingIntent acts as the user's tap; the activity it starts shows
        // where the tap leads.
        posted.get(0).contentIntent.send();
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushTappedWhileLoggedOutStartsTheApp() throws Exception {
        assertEquals(SplashActivity.class.getName(), pushAndTap().getComponent().getClassName());
    }

    @Test
    public void aPushTappedWhileLoggedInOpensTheMessage() throws Exception {
        // With an activity registered and the session active, the tap opens the message detail
        // instead of SplashActivity.
        ApplicationEx.getInstance().addActivity(Robolectric.buildActivity(Activity.class).setup().get());
        ApplicationEx.getInstance().getSessionHolder().setActive(true);
        Intent detail = pushAndTap();
        assertEquals("weex:msg.msgDetail", detail.getStringExtra("BUSINESS_TYPE_KEY"));
        // The push id "88" reappears as messId in the detail's data string.
        assertEquals("{\"messId\":\"88\"}", detail.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));
    }

    @Test
    public void thePlatformActionLauncherOpensItsRoute() {
        // The "launcher" action with "home" opens the weex:home.main page in WeexActivity.
        app.sendBroadcast(new Intent("com.koala.android.PLATFORM_ACTION").setPackage(app.getPackageName())
                .putExtra("action_key", new PlatFormAction("launcher", "home")));
        shadowOf(getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("weex:home.main", home.getStringExtra("BUSINESS_TYPE_KEY"));
        // The start comes from a broadcast rather than an activity, so it has to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Counts executions in a static field the test can read whichever instance runs; reset at the
     * start of the test.
     */
    public static class Count extends ScheduleAction {
        static int runs;

        @Override
        public void execute(Context context) {
            runs++;
        }
    }

    @Test
    public void aScheduledAlarmReachesItsReceiver() throws Exception {
        Count.runs = 0;
        // Scheduled for the current time with Period.NULL.
        new AlarmScheduler(app).schedule("report",
                new ScheduleDate(Calendar.getInstance(), ScheduleDate.Period.NULL, 0, Long.MAX_VALUE), new Count());

        // Sending the next scheduled alarm's operation fires at once the broadcast the alarm would
        // send at its time.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        // The action must run exactly once.
        assertEquals(1, Count.runs);
    }
}
