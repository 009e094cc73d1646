/*
 * Stand-in for the Weex engine's com.taobao.weex.WXSDKEngine: keeps the app's adapters and the
 * modules and components registered by name, which each WXSDKInstance creates for itself when a
 * page asks for them.
 */
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static InitConfig sConfig = new InitConfig.Builder().build();
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();

    public static synchronized void initialize(Application application, InitConfig config) {
        if (config != null) {
            sConfig = config;
        }
    }

    public static synchronized InitConfig getInitConfig() {
        return sConfig;
    }

    /** The options are for the page scripts, which this engine doesn't run. */
    public static void addCustomOptions(String key, String value) {
    }

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (TextUtils.isEmpty(name) || moduleClass == null) {
            throw new WXException("Module name and class are required: " + name);
        }
        sModules.put(name, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (TextUtils.isEmpty(type) || componentClass == null) {
            throw new WXException("Component type and class are required: " + type);
        }
        sComponents.put(type, componentClass);
        return true;
    }

    public static synchronized Class<? extends WXModule> getModuleClass(String name) {
        return sModules.get(name);
    }

    public static synchronized Class<? extends WXComponent> getComponentClass(String type) {
        return sComponents.get(type);
    }
}
