/*
 * Builds WeexActivity for the weex:home.main route after writing a one-line bundle into the app's
 * files, then checks the rendered container, the bundle path, the title, a reload through the
 * js_framework_reload local broadcast and the double-back exit. A second test runs a pause, stop,
 * restart and resume cycle and counts appForeground events sent to the page.
 */
package com.fenvetix.platform.weex;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.fenvetix.platform.R;

import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeexActivityTest {

    @Test
    public void rendersItsRouteFromTheBusinessFilesAgainOnReloadAndLeavesOnADoubleBack() throws Exception {
        // The route maps to a file under getFilesDir: home.main becomes
        // assets/www/webapp/module/home/main.js.
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "assets/www/webapp/module/home/main.js");
        page.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("// home".getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexActivity.class)
                .putExtra("BUSINESS_TYPE_KEY", "weex:home.main").putExtra("BUSINESS_TITLE_KEY", "Home");
        WeexActivity screen = Robolectric.buildActivity(WeexActivity.class, intent).setup().get();

        ViewGroup container = screen.findViewById(R.id.index_container);
        // The rendered page is the container's only child.
        assertEquals(1, container.getChildCount());
        assertEquals(page.getAbsolutePath(), screen.getInstance().getBundleUrl());
        assertEquals("Home", screen.getNavigationBar().getTitle());

        Object first = screen.getInstance();
        // sendBroadcastSync delivers at once, so the new instance can be checked right away; the
        // old view is replaced, not joined by a second one.
        LocalBroadcastManager.getInstance(screen).sendBroadcastSync(new Intent("js_framework_reload"));
        assertNotSame(first, screen.getInstance());
        assertEquals(1, container.getChildCount());

        // The first back leaves the screen open; the second, sent right after, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenThatComesBackToTheFrontTellsItsPageOnce() throws Exception {
        // Screens that earlier tests left started are still registered on the static bus and would
        // take the event first, so this test starts from a new bus.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing the static field makes EventBus.getDefault() create a new bus on its next call.
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexActivity.class)
                .putExtra("BUSINESS_TYPE_KEY", "weex:home.main");
        // setup() runs through resume, so the listener is added to a page already in front.
        ActivityController<WeexActivity> controller = Robolectric.buildActivity(WeexActivity.class, intent).setup();
        final List<Object> told = new ArrayList<>();
        controller.get().getInstance().addEventListener("appForeground", new JSCallback() {
            @Override
            public void invoke(Object data) {
                told.add(data);
            }
        });

        // Going to the back and returning must send appForeground once and leave no
        // ForegroundEvent behind as a sticky event.
        controller.pause().stop().restart().resume();
        assertEquals(1, told.size());
        assertNull(EventBus.getDefault().getStickyEvent(WeexActivity.ForegroundEvent.class));
    }
}
