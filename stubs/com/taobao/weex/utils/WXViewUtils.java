/*
 * Stand-in for the Weex engine's com.taobao.weex.utils.WXViewUtils: turns a page length, given for
 * a viewport of the given width, into screen pixels.
 */
package com.taobao.weex.utils;

import android.content.res.Resources;

public class WXViewUtils {

    public static float getRealPxByWidth(float pxValue, int viewportWidth) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return pxValue * screenWidth / viewportWidth;
    }
}
