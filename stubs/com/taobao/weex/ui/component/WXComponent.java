/*
 * Stand-in for the Weex engine's com.taobao.weex.ui.component.WXComponent: one node of a page with
 * its host view. The instance creates it, makes its host view, hands it the node's attributes
 * (setProperty first, then the matching @WXComponentProp setter) and passes its fired events on to
 * the page's callbacks for that event.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXMethodInvoker;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.utils.WXUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance mInstance;
    private final Map<String, List<JSCallback>> mEvents = new HashMap<>();
    private T mHost;

    /**
     * The node and parent are dropped here; Weex's WXComponent keeps them and returns them from
     * getDomObject() and getParent().
     */
    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        mInstance = instance;
    }

    /**
     * Returns null unless a subclass overrides it, which leaves the component with no host view;
     * in Weex this method is abstract.
     */
    protected T initComponentHostView(Context context) {
        return null;
    }

    /** Makes the host view once; the instance calls it right after creating the component. */
    public T createView() {
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
            if (mHost != null && mHost.getLayoutParams() == null) {
                mHost.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return mHost;
    }

    public T getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public void updateProperties(Map<String, Object> props) {
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            if (!setProperty(prop.getKey(), prop.getValue())) {
                Method setter = findPropSetter(prop.getKey());
                if (setter != null) {
                    WXMethodInvoker.invoke(this, setter, new Object[]{prop.getValue()});
                }
            }
        }
    }

    private Method findPropSetter(String name) {
        for (Method method : getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop != null && prop.name().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }

    /**
     * Only visibility is handled here; Weex's setProperty also applies style keys such as opacity
     * and backgroundColor.
     */
    protected boolean setProperty(String key, Object param) {
        if ("visibility".equals(key)) {
            String visibility = WXUtils.getString(param, null);
            if (visibility != null) {
                setVisibility(visibility);
            }
            return true;
        }
        return false;
    }

    public void setVisibility(String visibility) {
        if (mHost != null) {
            mHost.setVisibility(TextUtils.equals(visibility, "hidden") ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void addEvent(String type, JSCallback callback) {
        List<JSCallback> callbacks = mEvents.get(type);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            mEvents.put(type, callbacks);
        }
        callbacks.add(callback);
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    /** Fires the event with the given values beside its type. */
    public void fireEvent(String type, Map<String, Object> params) {
        List<JSCallback> callbacks = mEvents.get(type);
        if (callbacks == null) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        event.put("type", type);
        for (JSCallback callback : new ArrayList<>(callbacks)) {
            callback.invoke(event);
        }
    }

    public void destroy() {
        mEvents.clear();
        if (mHost != null && mHost.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHost.getParent()).removeView(mHost);
        }
    }
}
