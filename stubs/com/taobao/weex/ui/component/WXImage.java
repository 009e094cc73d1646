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

public class WXImage extends WXComponent<ImageView> {

    public WXImage(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        return new ImageView(context);
    }

    /**
     * The src goes to the image adapter unchanged; the Weex WXImage first rewrites the URL and
     * passes a quality and strategy too.
     */
    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        IWXImgLoaderAdapter adapter = WXSDKEngine.getInitConfig().getImgAdapter();
        if (adapter != null && src != null && getHostView() != null) {
            adapter.setImage(src, getHostView());
        }
    }
}
