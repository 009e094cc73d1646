package com.fenvetix.platform.weex.extend.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Loads the images of Weex pages: a Fresco view fetches its src through Fresco; another image
 * view takes a local (file, content or resource) uri only.
 */
public class AppWeexAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        // A scheme-relative src ("//host/a.png") is fetched over http.
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        Uri uri = Uri.parse(url);
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(uri);
        } else {
            view.setImageURI(uri);
        }
    }
}
