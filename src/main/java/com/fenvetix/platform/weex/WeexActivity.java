/*
 * Hosts one Weex page in an activity. onCreate inflates the layout and reads the business title,
 * type and JSON data from the launching Intent. If the CPU supports Weex, it then renders the page
 * script from the source AppConfig picks: a remote server, the packaged assets or the app's files
 * directory. A local "js_framework_reload" broadcast then creates a new instance and renders
 * again. Navigation bar taps, the back key and ForegroundEvent posts are passed to the page as
 * global events.
 */
package com.fenvetix.platform.weex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DoubleBackExitHelper;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.weex.extend.AbstractWeexActivity;
import com.fenvetix.ui.component.NavigationBar;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.devtools.common.LogUtil;
import com.taobao.weex.utils.WXFileUtils;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeexActivity extends AbstractWeexActivity {
    private BroadcastReceiver reloadReceiver;
    private String businessTitle;
    private String businessType;
    /**
     * Compared with incoming result codes in onActivityResult; it is 0 when the Intent has no such
     * extra.
     */
    private int requestCode;
    private String childBusinessId;
    private String childActionId;
    /**
     * JSON text handed to the page on render. It stays null without a bundle extra, becomes "{}"
     * when the bundle's "data" is missing or empty, and is left unchanged when that text fails to
     * parse.
     */
    private String data;

    public String getChildActionId() {
        return childActionId;
    }

    public String getChildBusinessId() {
        return childBusinessId;
    }

    public String getData() {
        return data;
    }

    /**
     * 初始化
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    //读取传入参数
    private void readIntentExtras() {
        Intent intent = getIntent();
        businessTitle = intent.getStringExtra("BUSINESS_TITLE_KEY");
        businessType = intent.getStringExtra("BUSINESS_TYPE_KEY");
        requestCode = intent.getIntExtra("BUSINESS_REQUEST_CODE_KEY", 0);
        Bundle bundle = intent.getBundleExtra("BUSINESS_BUNDLE_KEY");

        if (bundle != null) {
            try {
                String tmp = bundle.getString("data");
                if (tmp != null && !tmp.isEmpty()) {
                    // Parsing here only checks the text; malformed JSON throws and skips the
                    // assignment.
                    JSONObject tmpjson = new JSONObject(tmp);
                    if (tmpjson != null) {
                        data = tmp;
                    }
                } else {
                    data = "{}";
                }
            } catch (JSONException e) {
                LogUtil.log("zrzrzr", e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_index);
        setContainer((ViewGroup) findViewById(R.id.index_container));
        readIntentExtras();
        // The title comes from the Intent, so readIntentExtras must run before this.
        navigationBar.setTitle(businessTitle);

        // On an unsupported CPU nothing is rendered and the reload receiver is never created.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            return;
        }


        renderBundle();

        // Creating a new instance before rendering makes a reload replace the current page rather
        // than render into the old instance.
        reloadReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                createWeexInstance();
                renderBundle();
                navigationBar.hideCanvas();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver, new IntentFilter("js_framework_reload"));
    }

    //按配置从远程地址、assets或本地文件加载页面
    private void renderBundle() {
        String js = "";
        String path = "";
        // Takes the text after the first colon and turns dots into slashes, e.g.
        // "biz:order.detail" becomes "order/detail"; with no colon, indexOf gives -1 and the whole
        // string is used.
        String tmpType = businessType.substring(businessType.indexOf(":") + 1, businessType.length());
        tmpType = tmpType.replace(".", "/");
        // Remote loading takes precedence; otherwise packaged assets are used when local JS is
        // enabled, else the copy under the files directory.
        if (!AppConfig.isLoadRemoteJS()) {
            if (AppConfig.isLoadLocalJS()) {
                String assetName = "weex/app/" + tmpType;
                // This path only labels the bundle; the script itself is read by asset name below.
                path = "file://assets/" + assetName + ".js";
                if (assetName != null) {
                    js = WXFileUtils.loadAsset(assetName + ".js", this);
                }
            } else {
                try {
                    path = this.getFilesDir().getAbsolutePath() + "/assets/www/webapp/module/" + tmpType + ".js";

                    js = FileUtils.readFileToString(new File(path));
                } catch (IOException e) {
                    LogUtil.log("zrzrzr", e.getMessage());
                }
            }

            // Renders only when some script text was loaded, then records the path as the
            // instance's bundle URL.
            if (js.length() > 0) {
                renderPage(js, path, data);
                getInstance().setBundleUrl(path);
            }
        } else {
            // The server URL is joined as-is, e.g. base + "dist/module/order/detail.js".
            String url = AppConfig.getJsServerUrl() + "dist/module/" + tmpType + ".js";
            renderPageByURL(url, data);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxSDKInstance, int width, int height) {
        super.onRenderSuccess(wxSDKInstance, width, height);

    }

    @Override
    public void onException(WXSDKInstance wxSDKInstance, String errCode, String msg) {
        super.onException(wxSDKInstance, errCode, msg);
        if (TextUtils.equals(errCode, "wx_network_error")) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only results for the request code this page was opened with are looked at.
            if (this.requestCode == requestCode && data != null) {
                data.getStringExtra("result_bundle");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNavItemClick(NavigationBar.NavItem navBarItem) {
        // When this is the only activity, back is left to the page through leftItemCallback and
        // the activity stays open. Otherwise the page gets goBack before the default handling.
        if (navBarItem == NavigationBar.NavItem.back) {
            if (ApplicationEx.getInstance().getActivityCount() == 1) {
                Map<String, Object> params = new HashMap<>();
                params.put("index", 0);
                getInstance().fireGlobalEventCallback("leftItemCallback", params);
            } else {
                getInstance().fireGlobalEventCallback("goBack", null);
                super.onNavItemClick(navBarItem);
            }
        } else if (navBarItem == NavigationBar.NavItem.action) {
            Map<String, Object> params = new HashMap<>();
            params.put("index", 0);
            getInstance().fireGlobalEventCallback("rightItemCallback", params);
        } else if (navBarItem == NavigationBar.NavItem.action2) {
            Map<String, Object> params = new HashMap<>();
            params.put("index", 1);
            getInstance().fireGlobalEventCallback("rightItemCallback", params);
        }
    }

    /**
     * Removing the sticky event after forwarding it keeps it from being delivered again to
     * subscribers that register later.
     */
    public void onEventMainThread(ForegroundEvent event) {
        getInstance().fireGlobalEventCallback("appForeground", null);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // goBack fires on every back press, before deciding whether to close or exit.
            getInstance().fireGlobalEventCallback("goBack", null);
            if (ApplicationEx.getInstance().getActivityCount() == 1) {
                // With a single activity left, the exit helper handles the press and the key is
                // reported as consumed.
                DoubleBackExitHelper.exitOnDoubleBack(this);
            } else {
                consumed = super.onKeyDown(keyCode, event);
            }
            return consumed;

        } else {
            consumed = super.onKeyDown(keyCode, event);
            return consumed;
        }
    }

    /**
     * Marker event with no data; receiving it is the whole signal.
     */
    public static class ForegroundEvent {

    }

}
