package com.fenvetix.platform.weex.extend;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.occupationCredit.bll.common.AppStartupManager;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** What the tests of Weex pages share: a callback that keeps what it is given, and the engine set up as the app's start does. */
final class WeexTestSupport {

    private WeexTestSupport() {
    }

    static final class Recorder implements JSCallback {
        final List<Object> results = new ArrayList<Object>();

        @Override
        public void invoke(Object data) {
            results.add(data);
        }

        Object last() {
            return results.isEmpty() ? null : results.get(results.size() - 1);
        }
    }

    /** Sets the engine up as the app's start does: Fresco, the adapters, the modules and the components. */
    static void initWeexAsTheAppDoes(FragmentActivity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getAbsolutePath();
        Method initWeex = AppStartupManager.class.getDeclaredMethod("initWeex");
        initWeex.setAccessible(true);
        initWeex.invoke(AppStartupManager.create(activity));
    }
}
