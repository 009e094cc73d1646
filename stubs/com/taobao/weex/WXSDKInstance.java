/*
 * Stand-in for the Weex engine's com.taobao.weex.WXSDKInstance: one page. It creates the registered
 * modules and components the page asks for, calls their @JSMethod methods with the page's
 * arguments, passes global events to the page's listeners, forwards activity and permission
 * results to its modules, and renders a bundle by reporting success with an empty view (this
 * engine runs no script). A bundle rendered by URL is first fetched through the app's HTTP adapter
 * when one is set.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXMethodInvoker;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {

    private static final String TAG = "WXSDKInstance";
    private static final int DEFAULT_VIEWPORT_WIDTH = 750;

    private final Context mContext;
    private final Map<String, WXModule> mModules = new LinkedHashMap<>();
    private final Map<String, List<JSCallback>> mGlobalEvents = new HashMap<>();
    private final List<OnInstanceVisibleListener> mVisibleListeners = new ArrayList<>();
    private final List<WXSDKInstance> mNestedInstances = new ArrayList<>();
    private IWXRenderListener mRenderListener;
    private WXComponent mRootComponent;
    private FrameLayout mRenderContainer;
    private String mBundleUrl;
    private boolean mDestroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public static int getViewportWidth() {
        return DEFAULT_VIEWPORT_WIDTH;
    }

    public void setBundleUrl(String url) {
        mBundleUrl = url;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void addOnInstanceVisibleListener(OnInstanceVisibleListener listener) {
        if (!mVisibleListeners.contains(listener)) {
            mVisibleListeners.add(listener);
        }
    }

    public WXSDKInstance createNestedInstance(NestedContainer container) {
        WXSDKInstance nested = new WXSDKInstance(mContext);
        mNestedInstances.add(nested);
        return nested;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        if (mDestroyed) {
            return;
        }
        if (options != null && options.get("bundleUrl") != null) {
            mBundleUrl = options.get("bundleUrl").toString();
        }
        // The template, page name, init data and strategy are ignored, and success is reported at
        // once with the display's pixel size; Weex runs the template in its JS engine and reports
        // success only after layout.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        reportRendered(metrics.widthPixels, metrics.heightPixels);
    }

    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options, final String jsonInitData,
                            final int width, final int height, final WXRenderStrategy flag) {
        if (mDestroyed) {
            return;
        }
        mBundleUrl = url;
        IWXHttpAdapter httpAdapter = WXSDKEngine.getInitConfig().getHttpAdapter();
        // With no HTTP adapter this stub reports success without fetching anything; Weex falls
        // back to its own default HTTP adapter.
        if (httpAdapter == null) {
            reportRendered(width, height);
            return;
        }
        httpAdapter.sendRequest(url, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpFinish(final int statusCode, final String body, final String errorMsg) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed) {
                            return;
                        }
                        if (statusCode >= 200 && statusCode < 300 && body != null) {
                            reportRendered(width, height);
                        } else {
                            reportException("wx_network_error", statusCode + " " + errorMsg);
                        }
                    }
                });
            }
        });
    }

    private void reportRendered(int width, int height) {
        mRenderContainer = new FrameLayout(mContext);
        View root = mRootComponent != null ? mRootComponent.getHostView() : null;
        if (root != null) {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            mRenderContainer.addView(root);
        }
        if (mRenderListener != null) {
            mRenderListener.onViewCreated(this, mRenderContainer);
            mRenderListener.onRenderSuccess(this, width, height);
        }
    }

    private void reportException(String errCode, String msg) {
        IWXJSExceptionAdapter exceptionAdapter = WXSDKEngine.getInitConfig().getJSExceptionAdapter();
        if (exceptionAdapter != null) {
            exceptionAdapter.onJSException(this, errCode, msg);
        }
        if (mRenderListener != null) {
            mRenderListener.onException(this, errCode, msg);
        }
    }

    private static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * A page's call module.method(args): creates the registered module for this instance on first
     * use and calls its @JSMethod method of that name and argument count. Returns the method's
     * result, or null when there is no such module or method.
     */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        WXModule module = getModule(moduleName);
        if (module == null) {
            WXLogUtils.e(TAG, "No module registered as " + moduleName);
            return null;
        }
        Method method = WXMethodInvoker.find(module, JSMethod.class, methodName, args.length);
        if (method == null) {
            WXLogUtils.e(TAG, "No method " + moduleName + "." + methodName + " taking " + args.length + " arguments");
            return null;
        }
        return WXMethodInvoker.invoke(module, method, args);
    }

    /** A page's call of a component's @JSMethod method. */
    public Object callComponentMethod(WXComponent component, String methodName, Object... args) {
        Method method = WXMethodInvoker.find(component, JSMethod.class, methodName, args.length);
        if (method == null) {
            WXLogUtils.e(TAG, "No component method " + methodName + " taking " + args.length + " arguments");
            return null;
        }
        return WXMethodInvoker.invoke(component, method, args);
    }

    /** The module this instance created under that name, created now if it is registered. */
    public WXModule getModule(String moduleName) {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleName);
            if (moduleClass == null) {
                return null;
            }
            try {
                module = moduleClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Cannot create module " + moduleName, e);
            }
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        return module;
    }

    /**
     * Creates the component registered under type for a page node, makes its host view, adds it to
     * parent (or makes it the root component when there is no parent) and hands it the node's
     * attributes. Returns null when no component is registered under type.
     */
    public WXComponent createComponent(String type, Map<String, Object> attrs, WXVContainer parent) {
        Class<? extends WXComponent> componentClass = WXSDKEngine.getComponentClass(type);
        if (componentClass == null) {
            WXLogUtils.e(TAG, "No component registered as " + type);
            return null;
        }
        WXDomObject dom = new WXDomObject(type, attrs);
        WXComponent component = newComponent(componentClass, dom, parent);
        component.createView();
        if (parent != null) {
            parent.addChild(component);
        } else if (mRootComponent == null) {
            mRootComponent = component;
            if (mRenderContainer != null && component.getHostView() != null) {
                mRenderContainer.addView(component.getHostView());
            }
        }
        component.updateProperties(dom.getAttrs());
        return component;
    }

    private WXComponent newComponent(Class<? extends WXComponent> componentClass, WXDomObject dom, WXVContainer parent) {
        try {
            for (Constructor<?> constructor : componentClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 3) {
                    return (WXComponent) constructor.newInstance(this, dom, parent);
                }
            }
            return componentClass.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class, boolean.class)
                    .newInstance(this, dom, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create component " + dom.getType(), e);
        }
    }

    public WXComponent getRootComponent() {
        return mRootComponent;
    }

    /** A page's globalEvent.addEventListener: the callback gets every later event of that name. */
    public void addEventListener(String eventName, JSCallback callback) {
        List<JSCallback> callbacks = mGlobalEvents.get(eventName);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            mGlobalEvents.put(eventName, callbacks);
        }
        callbacks.add(callback);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<JSCallback> callbacks = mGlobalEvents.get(eventName);
        if (callbacks == null) {
            return;
        }
        for (JSCallback callback : new ArrayList<>(callbacks)) {
            callback.invoke(params);
        }
    }

    public void onViewAppear() {
        for (OnInstanceVisibleListener listener : new ArrayList<>(mVisibleListeners)) {
            listener.onAppear();
        }
        if (mRootComponent != null) {
            mRootComponent.fireEvent("viewappear");
        }
    }

    public void onViewDisappear() {
        for (OnInstanceVisibleListener listener : new ArrayList<>(mVisibleListeners)) {
            listener.onDisappear();
        }
        if (mRootComponent != null) {
            mRootComponent.fireEvent("viewdisappear");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : new ArrayList<>(mModules.values())) {
            module.onActivityResult(requestCode, resultCode, data);
        }
        for (WXSDKInstance nested : new ArrayList<>(mNestedInstances)) {
            nested.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : new ArrayList<>(mModules.values())) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        for (WXSDKInstance nested : new ArrayList<>(mNestedInstances)) {
            nested.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void destroy() {
        if (mRootComponent != null) {
            mRootComponent.destroy();
            mRootComponent = null;
        }
        mModules.clear();
        mGlobalEvents.clear();
        mVisibleListeners.clear();
        mNestedInstances.clear();
        mRenderListener = null;
        mRenderContainer = null;
        mDestroyed = true;
    }

    public interface OnInstanceVisibleListener {

        void onAppear();

        void onDisappear();
    }
}
