/*
 * Makes the Weex image component draw into a FrescoImageView instead of its default host view,
 * leaving all other WXImage behaviour in place.
 */
package com.fenvetix.platform.weex.extend.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.component.WXVContainer;

public class FrescoImageComponent extends WXImage {

    public FrescoImageComponent(WXSDKInstance instance, WXDomObject node, WXVContainer parent, boolean lazy) {
        super(instance, node, parent);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        final FrescoImageView Img = new FrescoImageView(context);
        // FIT_XY stretches the image on both axes to fill the view, ignoring its aspect ratio.
        Img.setScaleType(ImageView.ScaleType.FIT_XY);
        return Img;
    }

}
