package com.fenvetix.platform.common;

import android.content.Context;

public class WebAssetPaths {

    private Context context;
    private String filesPath;

    private static WebAssetPaths instance;

    private WebAssetPaths() {
        context = ApplicationEx.getInstance();
        filesPath = context.getFilesDir().getPath();
    }

    public static WebAssetPaths getInstance() {
        if (instance == null) {
            instance = new WebAssetPaths();
        }
        return instance;
    }

    public String getImagesPath() {
        return filesPath.concat("/assets").concat("/www").concat("/images");
    }

    public String getWwwPath() {
        return filesPath.concat("/assets").concat("/www");
    }

    /**
     * Unlike the other two, this path ends with "/", giving
     * "<files>/assets/www/webapp/app/pages/agreements/", so a file name can be appended directly.
     */
    public String getAgreementsPath() {
        return filesPath.concat("/assets").concat("/www").concat("/webapp/app/pages/agreements/");
    }
}
