/*
 * Routes a business type name to a screen using the "config" object of the upgrade manifest. Each
 * entry there gives a type (Native, WebView, WebApp, F7_WebView or weex) with an action, title,
 * url and login or real-name flags. Every launch method takes the same path: checkAvailable
 * consults BusinessStatusManager, applyStPrefix may switch a WebApp type to its "st_" variant,
 * buildIntent resolves the class through ActivityRegistry and fills the extras, and checkVersion
 * rejects mismatched WebApp bundles. The user then goes to login, to real-name authorization or to
 * the target. The three entry points differ only in how the final activity is started: plainly,
 * for a result, or for a result delivered to a Cordova plugin.
 */
package com.fenvetix.occupationCredit.bll.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.foundation.fileupgrade.UpgradeInfo;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.config.AppHost;
import com.fenvetix.platform.config.RequestParamsBuilder;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.weex.WeexActivity;

import org.json.JSONObject;

public class BusinessRouter {
    /**
     * Shared by all launches; while it is null, buildIntent returns null and every launch ends in
     * the "no business" toast.
     */
    private static JSONObject config;

    static {
        loadConfig();
    }

    /**
     * Called by the static initializer and may be called again to reread the manifest.
     */
    public static void loadConfig() {
        try {
            config = UpgradeInfo.getInstance().getManifest().optJSONObject("config");
        } catch (Exception ex) {
            // 读取失败时 config 保持不变
        }
    }

    public static void launch(Context context, String businessType) {
        launchWithBundle(context, businessType, (Bundle) null);
    }

    /**
     * featureConfig, when given, travels to the target as the BUSINESS_BUNDLE_KEY extra and can
     * supply the action when the config entry has none.
     */
    public static void launchWithBundle(Context context, String businessType, Bundle featureConfig) {

        if (!checkAvailable(businessType, context))
            return;

        String type = applyStPrefix(businessType);

        Intent intent = buildIntent(context, type, featureConfig, 0);
        if (intent == null) {
            ToastUtil.show(context, R.string.toast_no_business);
            return;
        }
        // A context that is not an Activity, such as a broadcast receiver's, needs
        // FLAG_ACTIVITY_NEW_TASK; 0 leaves the flags unchanged.
        int newTask = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.addFlags(newTask);

        if (checkVersion(context, businessType)) {
            // Looks up the unprefixed name first, then the prefixed one; buildIntent already found
            // an entry under the prefixed name, so config and bjtConfig are non-null here.
            JSONObject bjtConfig = config.optJSONObject(businessType) != null ? config.optJSONObject(businessType) : config.optJSONObject(type);
            boolean isRequireLogin = bjtConfig.optBoolean("isRequireLogin");
            boolean isRequireRealName = bjtConfig.optBoolean("isRequireRealName");
            if (isRequireLogin && !ApplicationEx.getInstance().getComponentManager().isActive()) {//配置了需要登陆并且用户未登陆，跳转登陆
                context.startActivity(new Intent(context, LoginActivity.class).addFlags(newTask));
            } else if (isRequireRealName && ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag() != null &&
                    !"".equals(ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag()) &&
                    !UserSession.FLAG_YES.equals(ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag())) {//配置了需要实名认证并且用户未认证
                // Reached only when the session's user flag is non-null, non-empty and not
                // FLAG_YES; a null or empty flag skips this branch. The page opened is the Weex
                // face-recognition id authorization.
                Intent realNameIntent = new Intent(context, WeexActivity.class);
                realNameIntent.addFlags(newTask).putExtra("BUSINESS_TYPE_KEY", "weex:faceRecognition.idAuthorization");
                context.startActivity(realNameIntent);
            } else {
                readBundle(context, type, intent);
                context.startActivity(intent);
            }
        }
    }

    /**
     * No new-task flag is added here because context is an Activity; the login and real-name
     * redirects are plain starts, so requestCode gets no result in those cases.
     */
    public static void launchForResult(Activity context, String businessType, Bundle featureConfig,
                                       int requestCode) {
        if (!checkAvailable(businessType, context))
            return;
        String type = applyStPrefix(businessType);
        Intent intent = buildIntent(context, type, featureConfig, requestCode);
        if (intent == null) {
            ToastUtil.show(context, R.string.toast_no_business);
            return;
        }

        if (checkVersion(context, businessType)) {
            JSONObject bjtConfig = config.optJSONObject(businessType) != null ? config.optJSONObject(businessType) : config.optJSONObject(type);
            boolean isRequireLogin = bjtConfig.optBoolean("isRequireLogin");
            boolean isRequireRealName = bjtConfig.optBoolean("isRequireRealName");
            if (isRequireLogin && !ApplicationEx.getInstance().getComponentManager().isActive()) {//配置了需要登陆并且用户未登陆，跳转登陆
                Intent intent1 = new Intent(context, LoginActivity.class);
                context.startActivity(intent1);
            } else if (isRequireRealName && ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag() != null &&
                    !"".equals(ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag()) &&
                    !UserSession.FLAG_YES.equals(ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag())) {//配置了需要实名认证并且用户未认证
                Intent realNameIntent = new Intent(context, WeexActivity.class);
                realNameIntent.putExtra("BUSINESS_TYPE_KEY", "weex:faceRecognition.idAuthorization");
                context.startActivity(realNameIntent);
            } else {
                // buildIntent sets NEW_TASK for WebView and WebApp; it is cleared so the target
                // stays in the caller's task and the result is delivered back to it.
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Same flow as launchForResult, with the Cordova interface's activity as context and the
     * result routed to the given plugin.
     */
    public static void launchFromPlugin(CordovaPlugin plugin, CordovaInterface context,
                                        String businessType, Bundle featureConfig, int requestCode) {
        if (!checkAvailable(businessType, context.getActivity()))
            return;
        String type = applyStPrefix(businessType);
        Intent intent = buildIntent(context.getActivity(), type, featureConfig, requestCode);
        if (intent == null) {
            ToastUtil.show(context.getActivity(), R.string.toast_no_business);
            return;
        }

        if (checkVersion(context.getActivity(), businessType)) {
            JSONObject bjtConfig = config.optJSONObject(businessType) != null ? config.optJSONObject(businessType) : config.optJSONObject(type);
            boolean isRequireLogin = bjtConfig.optBoolean("isRequireLogin");
            boolean isRequireRealName = bjtConfig.optBoolean("isRequireRealName");
            if (isRequireLogin && !ApplicationEx.getInstance().getComponentManager().isActive()) {//配置了需要登陆并且用户未登陆，跳转登陆
                Intent intent1 = new Intent(context.getActivity(), LoginActivity.class);
                context.getActivity().startActivity(intent1);
            } else if (isRequireRealName && ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag() != null &&
                    !"".equals(ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag()) &&
                    !UserSession.FLAG_YES.equals(ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag())) {//配置了需要实名认证并且用户未认证
                Intent realNameIntent = new Intent(context.getActivity(), WeexActivity.class);
                realNameIntent.putExtra("BUSINESS_TYPE_KEY", "weex:faceRecognition.idAuthorization");
                context.getActivity().startActivity(realNameIntent);
            } else {
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting through the Cordova interface delivers the result to plugin instead of
                // to the activity.
                context.startActivityForResult(plugin, intent, requestCode);
            }
        }
    }

    /**
     * Called only from buildIntent after it has found the entry, so featureConfig is non-null; an
     * unknown type yields null. For "Native", the entry's action is the registry key, for example
     * action "setPwd" gives SetPwdActivity.
     */
    private static Class getActivityClass(String businessType) {
        Class activityClass = null;

        if (config != null) {
            JSONObject featureConfig = config.optJSONObject(businessType);

            String type = featureConfig.optString("type");
            String action = featureConfig.optString("action");

            if ("WebApp".equals(type)) {
                activityClass = ActivityRegistry.getWebAppActivity();
            } else if ("Native".equals(type)) {
                activityClass = ActivityRegistry.getActivity(action);
            } else if ("WebView".equals(type)) {
                activityClass = ActivityRegistry.getWebViewActivity();
            } else if ("Cashier".equals(type)) {
                activityClass = ActivityRegistry.getCashierActivity();
            } else if ("F7_WebView".equals(type)) {
                activityClass = ActivityRegistry.getF7WebViewActivity();
            } else if ("weex".equals(type)) {
                activityClass = ActivityRegistry.getWeexActivity();
            }
        }
        return activityClass;
    }

    /**
     * Returns null when config is missing, when there is no entry for businessType, or when its
     * type maps to no class.
     */
    private static Intent buildIntent(Context context, String businessType, Bundle featureConfig,
                                      int requestCode) {
        if (config == null)
            return null;
        JSONObject featureConfigJson = config.optJSONObject(businessType);
        if (featureConfigJson == null)
            return null;
        String actionFromConfig = featureConfigJson.optString("action");
        String title = featureConfigJson.optString("title");
        String type = featureConfigJson.optString("type");
        Class activityClass = getActivityClass(businessType);
        if (activityClass == null)
            return null;
        Intent intent = new Intent(context, activityClass);

        if (featureConfig != null) {
            intent.putExtra("BUSINESS_BUNDLE_KEY", featureConfig);
            // An empty configured action is taken from the caller's bundle, e.g. config action ""
            // with bundle action "detail" sends "detail" as BUSINESS_TYPE_KEY.
            if ("".equals(actionFromConfig)) {
                String action = featureConfig.getString("action");
                actionFromConfig = action;
            }
        }

        // A WebView launch without a bundle receives its whole config entry as a JSON string under
        // "data".
        if (type.equals("WebView")) {
            if (featureConfig == null) {
                intent.putExtra("BUSINESS_BUNDLE_KEY", buildBundle(businessType));
            }
        }

        // F7 pages always get a bundle, newly created if none was passed, carrying the base
        // request parameters, plus the configured url as its own extra.
        if (type.equals("F7_WebView")) {
            String url = featureConfigJson.optString("url");
            if (featureConfig == null) {
                featureConfig = new Bundle();
            }
            featureConfig.putString("BUSINESS_F7_PARAMETER", RequestParamsBuilder.buildBaseParams().toString());
            intent.putExtra("BUSINESS_BUNDLE_KEY", featureConfig);
            intent.putExtra("url", url);
        }
        // setFlags replaces any earlier flags. Native targets get CLEAR_TOP|SINGLE_TOP so an
        // instance already in the stack is reused, WebView and WebApp get NEW_TASK, and other
        // types get none.
        if (type.equals("Native") ) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (type.equals("WebView") || type.equals("WebApp")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("BUSINESS_TYPE_KEY", actionFromConfig);
        intent.putExtra("BUSINESS_TITLE_KEY", title);
        // Plain launches pass 0 as the request code.
        intent.putExtra("BUSINESS_REQUEST_CODE_KEY", requestCode);
        return intent;
    }

    /**
     * Called from buildIntent after the entry was found, so the optJSONObject result is non-null.
     */
    private static Bundle buildBundle(String businessType) {
        Bundle bundle = new Bundle();
        if (config != null) {
            bundle.putString("data", config.optJSONObject(businessType).toString());
        }
        return bundle;
    }

    private static void readBundle(Context context, String businessType, Intent intent) {
        intent.getBundleExtra("BUSINESS_BUNDLE_KEY");
    }

    /**
     * Falls back to the "st_" entry, so a type defined only as "st_x" with type WebApp still
     * counts as a web app.
     */
    private static boolean isWebApp(String businessType) {
        JSONObject jsonObject = null;
        if (config != null) {
            jsonObject = config.optJSONObject(businessType);
            if (jsonObject == null) {
                jsonObject = config.optJSONObject("st_" + businessType);
            }
        }
        return jsonObject != null && "WebApp".equals(jsonObject.optString("type"));
    }

    /**
     * context is cast to FragmentActivity to host the status dialog when the business is
     * unavailable.
     */
    private static boolean checkAvailable(String businessType, Context context) {
        BusinessStatusManager statusManager = BusinessStatusManager.getInstance();
        if (!statusManager.isAvailable(businessType)) {
            statusManager.showStatusDialog((FragmentActivity) context, businessType);
            return false;
        }
        return true;
    }

    private static boolean checkVersion(Context context, String businessType) {
        boolean pass = true;
        JSONObject jsonObject = config.optJSONObject(applyStPrefix(businessType));
        String bundleName = jsonObject.optString("package");
        String featureVersion = jsonObject.optString("version");

        // For example, configured version "1.2.0" against local bundle "1.2.0" passes, while
        // "1.3.0" shows a toast and blocks the launch; other types always pass.
        if (jsonObject.optString("type").equals("WebApp")) {
            // WebApp 业务要求配置版本与本地包版本一致
            String appVersion = AppHost.getBundleVersion(bundleName);
            if (!featureVersion.equalsIgnoreCase(appVersion)) {
                ToastUtil.show(context, "此业务暂无法使用");
                pass = false;
            }
        }
        return pass;
    }

    /**
     * Only WebApp types without "st_" are changed. If st mode is on, "loan" becomes "st_loan";
     * otherwise it becomes "st_loan" only when that entry exists and has canUse true, else it
     * stays "loan".
     */
    private static String applyStPrefix(String businessType) {
        String type = businessType;
        if (isWebApp(businessType) && !businessType.contains("st_")) {
            if (AppConfig.isStEnabled()) {
                type = "st_" + businessType;
            } else {
                JSONObject jsonObject = null;
                if (config != null) {
                    jsonObject = config.optJSONObject("st_" + businessType);
                }
                if (jsonObject != null && jsonObject.optBoolean("canUse", false)) {
                    type = "st_" + businessType;

                }

            }

        }
        return type;

    }
}
