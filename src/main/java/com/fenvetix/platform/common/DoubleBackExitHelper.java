package com.fenvetix.platform.common;

import android.app.Activity;

import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;

/**
 * Back on the last screen: the first press shows a hint, a second press within two seconds leaves
 * the app.
 */
public class DoubleBackExitHelper {

    private static final long INTERVAL = 2000;
    private static long lastPressTime;

    public static void exitOnDoubleBack(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastPressTime < INTERVAL) {
            lastPressTime = 0;
            ApplicationEx.getInstance().exitApp();
        } else {
            lastPressTime = now;
            ToastUtil.show(activity, activity.getString(R.string.plat_press_again_to_exit));
        }
    }
}
