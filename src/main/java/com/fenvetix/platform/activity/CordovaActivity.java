/*
 * Implements the CordovaInterface for a page's plugins. It answers with the activity itself, the
 * intent's business action and data, one cached thread pool and the current URL, and it passes
 * activity results back to the plugin that registered last. Messages from the plugins arrive
 * through onMessage, keyed by id. Subclasses create appView; onDestroy tears it down together with
 * the pool and releases this activity from MapLocationManager.
 */
package com.fenvetix.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.cordova.cordova.CordovaWebView;
import com.fenvetix.foundation.exception.DetailException;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.LoginHelper;
import com.fenvetix.platform.session.LoginCredentials;
import com.fenvetix.ui.location.MapLocationManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Host of a Cordova page: it hands the plugins the activity, a thread pool and the results of the
 * activities they start, and takes the messages they post (an expired login, the request mask,
 * an HTTP error).
 */
public abstract class CordovaActivity extends BaseActivity implements CordovaInterface {

    public static final String SHOW_HTTP_ERROR_MSG = "showHttpErrorMsg";

    protected CordovaWebView appView;

    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private CordovaPlugin activityResultCallback;
    private String currentUrl;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // An expired login: the DetailException's detail and message go first to the login error
        // handler, then to the register error handler. Only when neither takes it is the user
        // logged out.
        if ("loginInvalid".equals(id)) {
            DetailException de = (DetailException) data;
            if (!LoginHelper.handleLoginError(de.getDetail(), de.getErrorMessage(), this)
                    && !LoginHelper.handleRegisterError(de.getDetail(), de.getErrorMessage(), this)) {
                LoginHelper.logout(this);
            }
        } else if ("requestShowDialog".equals(id)) {
            // Here LoginCredentials only carries the mask. Account "show" shows the progress
            // dialog and passes it the password field; any other account dismisses the dialog.
            LoginCredentials mask = (LoginCredentials) data;
            if ("show".equals(mask.getAccount())) {
                DialogManager.getInstance().showProgressDialog(this, mask.getPassword());
            } else {
                DialogManager.getInstance().dismissDialog();
            }
        } else if (SHOW_HTTP_ERROR_MSG.equals(id)) {
            ToastUtil.show(this, (String) data);
        }
        // Every message returns null, whether it was handled or not.
        return null;
    }

    @Override
    public Object handleData(String data) {
        return null;
    }

    /**
     * The page the business opens: BusinessRouter puts the route's action here.
     */
    @Override
    public String getActionId() {
        return getIntent().getStringExtra("BUSINESS_TYPE_KEY");
    }

    /**
     * The JSON the caller handed the page, or null.
     */
    @Override
    public String getData() {
        Bundle bundle = getIntent().getBundleExtra("BUSINESS_BUNDLE_KEY");
        return bundle == null ? null : bundle.getString("data");
    }

    /**
     * The web app of the page: the first folder of its action.
     */
    @Override
    public String getBusinessId() {
        String action = getActionId();
        // Gives the first path segment: "loan/index.html" gives "loan". An action with no slash is
        // returned whole, and a null action stays null.
        return action == null || action.indexOf('/') < 0 ? action : action.substring(0, action.indexOf('/'));
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // The plugin is recorded before the activity starts. Only one is kept, so a second call
        // before the result arrives replaces the first.
        setActivityResultCallback(command);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = activityResultCallback;
        if (callback != null) {
            // The field is cleared before the call, so a plugin that starts another activity from
            // its callback keeps its new registration.
            activityResultCallback = null;
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.destroy();
        }
        // shutdown stops the pool from taking new tasks; tasks already running are left to finish.
        threadPool.shutdown();
        MapLocationManager.getInstance().release(this);
    }
}
