/*
 * Abstract activity base that adds two device probes done through reflection. hasSmartBar asks
 * android.os.Build for a hasSmartBar method, and if that call throws it checks Build.DEVICE
 * instead. setActionBarTabsShowAtBottom calls setTabsShowAtBottom on the given ActionBar where the
 * platform has it, and logs and ignores any failure.
 */
package com.fenvetix.occupationCredit.activity;

import android.app.ActionBar;
import android.os.Build;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.activity.BaseActivity;

import java.lang.reflect.Method;

/**
 *
 * app断对活动的父类
 */
public abstract class AppBaseActivity extends BaseActivity {

    protected boolean hasSmartBar() {
        try {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            Logger2.log(e);

        }
        // Reached only after the reflective call has thrown: "mx2" gives true, and "mx", "m9" or
        // any other device gives false.
        if (Build.DEVICE.equals("mx2")) {
            return true;
        } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
            return false;
        }
        return false;
    }

    protected void setActionBarTabsShowAtBottom(ActionBar actionbar,
                                                boolean barAtBottom) {
        try {
            Method method = Class.forName("android.app.ActionBar")
                    .getMethod("setTabsShowAtBottom",
                            new Class[]{boolean.class});
            method.invoke(actionbar, new Object[]{barAtBottom});
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

}
