/*
 * Maps fixed string keys to Activity classes so routing code can turn a business configuration
 * entry into a screen to open. The map is filled once in the static initializer and afterwards
 * only read. getActivity accepts any key, such as the configured action of a native business,
 * while the named getters look up the fixed keys used for web app, web view, external web view and
 * Weex pages.
 */
package com.fenvetix.occupationCredit.bll.common;

import android.app.Activity;

import com.fenvetix.occupationCredit.activity.SetPwdActivity;
import com.fenvetix.occupationCredit.activity.business.web.WebActivity;
import com.fenvetix.occupationCredit.activity.business.web.externalWebViewActivity;
import com.fenvetix.occupationCredit.activity.common.CommonCityListActivity;
import com.fenvetix.occupationCredit.activity.common.CommonWebViewActivity;
import com.fenvetix.occupationCredit.activity.main.LKLTestActivity;
import com.fenvetix.occupationCredit.activity.main.TestActivity;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.common.photo.TakeCaptureActivity;
import com.fenvetix.platform.weex.WeexActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegistry {
    /**
     * Values are raw Class objects handed out as Class<Activity> through an unchecked conversion,
     * so every value put here has to be an Activity subclass.
     */
    private static Map<String, Class> activities = new HashMap<String, Class>();

    static {

        activities.put("WebApp", WebActivity.class);
        activities.put("WebView", CommonWebViewActivity.class);
        activities.put("F7_WebView", externalWebViewActivity.class);
        activities.put("weex", WeexActivity.class);
        activities.put("Camera", TakeCaptureActivity.class);
        activities.put("AreaList", CommonCityListActivity.class);
        activities.put("Face", TestActivity.class);
        activities.put("lklFace",LKLTestActivity.class);
        activities.put("setPwd", SetPwdActivity.class);
        activities.put("login", LoginActivity.class);
    }

    /**
     * Returns null for any key not put in the static block; BusinessRouter turns that null into
     * its "no business" toast.
     */
    public static Class<Activity> getActivity(String action) {
        return activities.get(action);
    }

    public static Class<Activity> getWebAppActivity() {
        return activities.get("WebApp");
    }

    public static Class<Activity> getWebViewActivity() {
        return activities.get("WebView");
    }

    /**
     * No "Cashier" entry is put in the static block, so this lookup yields null.
     */
    public static Class<Activity> getCashierActivity() {
        return activities.get("Cashier");
    }

    public static Class<Activity> getF7WebViewActivity() {
        return activities.get("F7_WebView");
    }

    public static Class<Activity> getWeexActivity() {
        return activities.get("weex");
    }
}
