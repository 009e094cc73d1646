/*
 * Hosts ordinary web pages in the shared Cordova web container, taking the page title from the
 * BUSINESS_TITLE_KEY intent extra and letting users open these pages without logging in.
 */
package com.fenvetix.platform.activity.common;

import android.content.Intent;
import android.os.Bundle;

import com.fenvetix.platform.activity.BaseCordovaWebActivity;

/**
 * 该类作为普通webView的通用容器。
 */
public class CommonWebActivity extends BaseCordovaWebActivity {

    @Override
    protected String getPageTitle(Intent intent) {
        return intent
            .getStringExtra("BUSINESS_TITLE_KEY");
    }

    @Override
    protected boolean isRequired2Login() {
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState);
    }


}
