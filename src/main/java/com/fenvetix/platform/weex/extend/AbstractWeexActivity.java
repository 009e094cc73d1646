/*
 * onCreate makes a WXSDKInstance with this activity as its render listener. A subclass then sets a
 * container and calls renderPage or renderPageByURL. Weex hands back the page's root view in
 * onViewCreated, which replaces the container's content. While an instance exists, resume, pause,
 * activity results and permission results are forwarded to it. onDestroy and createWeexInstance
 * destroy it.
 */
package com.fenvetix.platform.weex.extend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.ui.component.NavigationBar;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen that shows one Weex page: it renders into the container its subclass sets, and hands
 * the page the activity's results, permission results and its appearing, disappearing and end.
 */
public abstract class AbstractWeexActivity extends BaseActivity implements IWXRenderListener {

    /**
     * Null only after destroyWeexInstance and before the next creation. The lifecycle forwarders
     * check for it, but the render methods assume it is set.
     */
    private WXSDKInstance instance;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createWeexInstance();
    }

    /**
     * Must be set before Weex creates the page's view; otherwise onViewCreated drops the view and
     * nothing appears.
     */
    protected void setContainer(ViewGroup container) {
        this.container = container;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * Replaces the page's instance with a new one; the old one is destroyed.
     */
    protected void createWeexInstance() {
        destroyWeexInstance();
        instance = new WXSDKInstance(this);
        instance.registerRenderListener(this);
    }

    private void destroyWeexInstance() {
        if (instance != null) {
            // Unregistering first means the old instance no longer reports to this activity while
            // it is being torn down.
            instance.registerRenderListener(null);
            instance.destroy();
            instance = null;
        }
    }

    protected void renderPage(String template, String source, String jsonInitData) {
        Map<String, Object> options = new HashMap<>();
        // The subclass's simple name becomes the page name, and source is passed as bundleUrl,
        // which onRenderSuccess later logs.
        options.put("bundleUrl", source);
        // With APPEND_ASYNC, render returns at once. The view and the outcome arrive later through
        // the listener methods below.
        instance.render(getClass().getSimpleName(), template, options, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    protected void renderPageByURL(String url, String jsonInitData) {
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        // MATCH_PARENT is passed as both width and height, so the page lays out to fill its
        // container.
        instance.renderByUrl(getClass().getSimpleName(), url, options, jsonInitData,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onViewCreated(WXSDKInstance wxSDKInstance, View view) {
        if (container != null) {
            // Clearing first means a page rendered into a new instance replaces the previous
            // page's view instead of stacking beside it.
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxSDKInstance, int width, int height) {
        Logger2.log("weex", "rendered " + wxSDKInstance.getBundleUrl());
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxSDKInstance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance wxSDKInstance, String errCode, String msg) {
        Logger2.error("weex", errCode + " " + msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (instance != null) {
            instance.onViewAppear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (instance != null) {
            instance.onViewDisappear();
        }
    }

    @Override
    protected void onDestroy() {
        // The base class runs its teardown first, then the instance is destroyed and set to null.
        super.onDestroy();
        destroyWeexInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (instance != null) {
            // Forwarding lets a page module that started another screen receive that screen's
            // result.
            instance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (instance != null) {
            instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
