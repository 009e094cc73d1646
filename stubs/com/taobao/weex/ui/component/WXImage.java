/*
 * Stand-in for the Weex engine's com.taobao.weex.ui.component.WXImage: an ImageView whose src is
 * loaded by the app's image adapter (InitConfig).
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.utils.WXUtils;

public class WXImage extends WXComponent<ImageView> {

    public WXImage(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        return new ImageView(context);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        if ("src".equals(key)) {
            String src = WXUtils.getString(param, null);
            if (src != null) {
                setSrc(src);
            }
            return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        IWXImgLoaderAdapter adapter = WXSDKEngine.getInitConfig().getImgAdapter();
        if (adapter != null && getHostView() != null) {
            adapter.setImage(src, getHostView());
        }
    }
}
