package com.fenvetix.occupationCredit.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.fenvetix.foundation.schedule.AlarmScheduler;
import com.fenvetix.foundation.schedule.ScheduleAction;
import com.fenvetix.foundation.schedule.ScheduleDate;
import com.fenvetix.platform.common.PlatFormAction;
import com.fenvetix.platform.weex.WeexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, their taps, the platform action and scheduled alarms, as broadcasts reach the manifest's receivers. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePlatformActionLauncherOpensItsRoute() {
        app.sendBroadcast(new Intent("com.koala.android.PLATFORM_ACTION").setPackage(app.getPackageName())
                .putExtra("action_key", new PlatFormAction("launcher", "home")));
        shadowOf(getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("weex:home.main", home.getStringExtra("BUSINESS_TYPE_KEY"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    public static class Count extends ScheduleAction {
        static int runs;

        @Override
        public void execute(Context context) {
            runs++;
        }
    }

    @Test
    public void aScheduledAlarmReachesItsReceiver() throws Exception {
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(ScheduleDate.Period.NULL);
        parcel.writeSerializable(Calendar.getInstance());
        parcel.writeInt(0);
        parcel.writeLong(Long.MAX_VALUE);
        parcel.setDataPosition(0);
        Count.runs = 0;
        new AlarmScheduler(app).schedule("report", ScheduleDate.CREATOR.createFromParcel(parcel), new Count());

        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, Count.runs);
    }
}
