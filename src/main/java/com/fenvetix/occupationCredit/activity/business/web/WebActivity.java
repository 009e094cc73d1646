/*
 * Cordova web page activity that takes its title from the BUSINESS_TITLE_KEY intent extra. It can
 * be opened without a logged-in user and leaves setup to the base class.
 */
package com.fenvetix.occupationCredit.activity.business.web;

import android.content.Intent;
import android.os.Bundle;

import com.fenvetix.platform.activity.BaseCordovaWebActivity;

public class WebActivity extends BaseCordovaWebActivity {
    protected String getPageTitle(Intent paramIntent) {
        return paramIntent.getStringExtra("BUSINESS_TITLE_KEY");
    }


    protected void initActivity(Bundle paramBundle) {
        super.initActivity(paramBundle);
    }

    protected boolean isRequired2Login() {
        return false;
    }

}
