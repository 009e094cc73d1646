package com.fenvetix.foundation.cordova.cordova;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.ExecutorService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CordovaWebViewTest {

    public static class EchoPlugin extends CordovaPlugin {
        @Override
        public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
            if (!"echo".equals(action)) {
                return false;
            }
            callbackContext.success(args.getString(0));
            return true;
        }
    }

    public static class Host extends Activity implements CordovaInterface {
        private String currentUrl;

        public Activity getActivity() { return this; }
        public Object onMessage(String id, Object data) { return null; }
        public Object handleData(String data) { return null; }
        public String getActionId() { return null; }
        public String getData() { return null; }
        public String getBusinessId() { return null; }
        public void setActivityResultCallback(CordovaPlugin plugin) { }
        public void startActivityForResult(CordovaPlugin command, Intent intent, int value) { }
        public ExecutorService getThreadPool() { return null; }
        public String getCurrentUrl() { return currentUrl; }
        public void setCurrentUrl(String url) { currentUrl = url; }
    }

    @Test
    public void pageExecReachesPluginAndItsResultReachesPage() {
        PluginManager.addService("Echo", EchoPlugin.class.getName());
        CordovaWebView view = new CordovaWebView(Robolectric.buildActivity(Host.class).setup().get());
        ShadowWebView page = shadowOf(view);
        ExposedJsApi bridge = (ExposedJsApi) page.getJavascriptInterface("_cordovaNative");

        bridge.exec("Echo", "echo", "Echo1", "[\"hi\"]");
        shadowOf(getMainLooper()).idle();
        assertEquals("cordova.callbackFromNative(\"Echo1\",true,1,[\"hi\"],false);", page.getLastEvaluatedJavascript());

        bridge.exec("Echo", "shout", "Echo2", "[]");
        shadowOf(getMainLooper()).idle();
        assertEquals("cordova.callbackFromNative(\"Echo2\",false,7,[],false);", page.getLastEvaluatedJavascript());
    }
}
