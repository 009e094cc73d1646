/*
 * Resolves a service name to a plugin class through a process-wide registry, creates and
 * initializes that plugin on first use per web view, and runs exec calls against it. When the
 * service, the action or the arguments fail, the manager answers the page itself with a status
 * code. The registry is guarded by a lock; the per-view plugin map is used without one.
 */
package com.fenvetix.foundation.cordova.cordova;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the service names the pages call onto the app's plugin classes and hands each exec call to
 * its plugin. A web view keeps one instance of each plugin it has used until its plugins are
 * recreated.
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    /**
     * Maps each service name to a fully qualified class name. Because it is static, every manager
     * sees names added with addService, and a later add under the same name replaces the class.
     */
    private static final Map<String, String> services = new HashMap<String, String>();

    static {
        addService("HttpRequest", "com.fenvetix.platform.cordovaplugin.HttpRequest");
        addService("EncryptPlugin", "com.fenvetix.platform.cordovaplugin.EncryptPlugin");
        addService("FileHandlePlugin", "com.fenvetix.platform.cordovaplugin.FileHandlePlugin");
        addService("LocationPlugin", "com.fenvetix.platform.cordovaplugin.LocationPlugin");
        addService("DialogPlugin", "com.fenvetix.platform.cordovaplugin.DialogPlugin");
        addService("BusinessLauncher", "com.fenvetix.occupationCredit.cordovaplugin.BusinessLauncher");
    }

    private final CordovaInterface cordova;
    private final CordovaWebView webView;
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    public static void addService(String service, String pluginClass) {
        synchronized (services) {
            services.put(service, pluginClass);
        }
    }

    /**
     * @return the plugin serving the name, created on first use; null when no class serves it
     */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            String className;
            synchronized (services) {
                className = services.get(service);
            }
            if (className == null) {
                return null;
            }
            try {
                // Needs a public no-argument constructor. Any failure, including a class that is
                // not a CordovaPlugin, is logged and returns null, so exec answers
                // CLASS_NOT_FOUND_EXCEPTION.
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "Cannot create plugin " + className, e);
                return null;
            }
            // The plugin is initialized before it is cached, so a stored plugin always has its
            // host and view.
            plugin.initialize(cordova, webView);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            // The arguments must be JSON array text. For example, rawArgs "{}" throws and the page
            // gets JSON_EXCEPTION (status 8) with the parser's message. A false return gets
            // INVALID_ACTION (status 7).
            if (!plugin.execute(action, new JSONArray(rawArgs), callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
        }
    }

    public void clearPluginObjects() {
        // Only drops the cached instances; the next getPlugin for each service creates a fresh
        // one.
        plugins.clear();
    }
}
