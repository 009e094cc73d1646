/*
 * Contract a web view host gives plugins: its activity, message and data handling, action and
 * business ids, routing of activity results back to a plugin, a shared thread pool, and the
 * current URL.
 */
package com.fenvetix.foundation.cordova.cordova;

import android.app.Activity;
import android.content.Intent;

import com.fenvetix.foundation.webkit.WebViewDelegate;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface extends WebViewDelegate {

    Activity getActivity();

    Object onMessage(String id, Object data);

    Object handleData(String data);

    String getActionId();

    String getData();

    String getBusinessId();

    void setActivityResultCallback(CordovaPlugin plugin);

    void startActivityForResult(CordovaPlugin command, Intent intent, int value);

    ExecutorService getThreadPool();

    String getCurrentUrl();

    void setCurrentUrl(String url);
}
