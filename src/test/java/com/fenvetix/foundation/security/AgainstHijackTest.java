package com.fenvetix.foundation.security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgainstHijackTest {

    @Test
    public void aHijackEventReachesTheListenerAndASafeOneDoesNot() {
        final int[] warnings = {0};
        AgainstHijack.getInstance().setHijackListener(new AgainstHijack.OnHijackListener() {
            @Override
            public void onHijack() {
                warnings[0]++;
            }
        });
        EventBus.getDefault().post(new SafeEvent());
        EventBus.getDefault().post(new HijackEvent());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, warnings[0]);
    }
}
