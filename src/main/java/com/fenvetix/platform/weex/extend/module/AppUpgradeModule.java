/*
 * Gives Weex script a method that starts an app upgrade check through an AppUpgradeController,
 * built anew on each call from the hosting activity.
 */
package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppUpgradeController;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class AppUpgradeModule extends WXModule {

    private AppUpgradeController appUpgradeController;

    @JSMethod
    public void checkUpdate() {
        FragmentActivity activity = (FragmentActivity) mWXSDKInstance.getContext();
        appUpgradeController = new AppUpgradeController(activity);

        // Clears an application-wide flag held by ApplicationEx before every check starts.
        ApplicationEx.getInstance().setFlag(false);
        appUpgradeController.checkUpgrade(false, false);
    }
}
