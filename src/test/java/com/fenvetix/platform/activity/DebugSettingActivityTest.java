/*
 * Fills the debug screen's address fields, saves once with a malformed address and once with a
 * valid one, and checks the toast, whether the screen closes and what AppConfig returns
 * afterwards. A screen built after the save must show the saved address and switch state again.
 */
package com.fenvetix.platform.activity;

import android.widget.EditText;

import com.fenvetix.platform.R;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.ui.component.LabelSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fenvetix.platform.ServerRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingActivityTest {

    @After
    public void tearDown() {
        // debugMode is static, so it is reset here to keep later tests in the same process out of
        // debug mode.
        AppConfig.debugMode = false;
    }

    @Test
    public void savesTheTestServerThatThenServesEveryRequest() {
        AppConfig.debugMode = true;
        DebugSettingActivity screen = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        EditText server = screen.findViewById(R.id.test_ip);
        ((EditText) screen.findViewById(R.id.sencha_ip)).setText("http://127.0.0.1:8081/");
        ((LabelSwitch) screen.findViewById(R.id.test_switch)).setState(LabelSwitch.SwitchState.ON);

        // A host and port separated by a space must be refused: the toast text shown is expected,
        // the screen stays open and the test server stays off.
        server.setText("127.0.0.1 8080");
        click(screen.findViewById(R.id.test_save));
        assertEquals("url地址不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(AppConfig.isTestServerEnabled());

        // With a well-formed URL and the switch on, saving closes the screen and both getServerUrl
        // and getMtsServerUrl return that one address.
        server.setText("http://127.0.0.1:8080/");
        click(screen.findViewById(R.id.test_save));
        assertTrue(screen.isFinishing());
        assertTrue(AppConfig.isTestServerEnabled());
        assertEquals("http://127.0.0.1:8080/", AppConfig.getServerUrl());
        assertEquals("http://127.0.0.1:8080/", AppConfig.getMtsServerUrl());

        // A new screen must read the stored values back, so the save cannot live only in the first
        // screen's views.
        DebugSettingActivity again = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        assertEquals("http://127.0.0.1:8080/", ((EditText) again.findViewById(R.id.test_ip)).getText().toString());
        assertEquals(LabelSwitch.SwitchState.ON, ((LabelSwitch) again.findViewById(R.id.test_switch)).getState());
    }
}
