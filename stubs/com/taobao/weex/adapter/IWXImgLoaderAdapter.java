/*
 * Stand-in for the Weex engine's com.taobao.weex.adapter.IWXImgLoaderAdapter: the app's image
 * loader, which an image component hands its src to.
 */
package com.taobao.weex.adapter;

import android.widget.ImageView;

public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view);
}
