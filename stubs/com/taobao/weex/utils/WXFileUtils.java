/*
 * Stand-in for the Weex engine's com.taobao.weex.utils.WXFileUtils: reads a page bundle from the
 * app's assets; an asset that cannot be read gives an empty string.
 */
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {

    public static String loadAsset(String path, Context context) {
        if (path == null || context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            WXLogUtils.e("WXFileUtils", "loadAsset " + path + ": " + e.getMessage());
            return "";
        }
    }
}
