package com.fenvetix.occupationCredit.activity.business.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The loan-detail page of the "F7_WebView" route, on the page server of the settings. */
@RunWith(RobolectricTestRunner.class)
public class ExternalWebViewActivityTest {

    @Test
    public void loanPageOpensOnThePageServerWithTheBusinessParameters() {
        AppConfig.setSenchaUrl("http://127.0.0.1:8080/");
        AppConfig.setSenchaRemoteEnabled(true);
        ApplicationEx.getInstance().getSessionHolder().setActive(true);
        Bundle bundle = new Bundle();
        bundle.putString("BUSINESS_F7_PARAMETER", "{\"_appVersion\":\"1.0\"}");
        bundle.putString("data", "{\"loanId\":\"L9\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), externalWebViewActivity.class)
                .putExtra("url", "f7").putExtra("BUSINESS_TITLE_KEY", "借款详情").putExtra("BUSINESS_BUNDLE_KEY", bundle);
        externalWebViewActivity page = Robolectric.buildActivity(externalWebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8080/creditclient_f7/index.html#loanDetail.main?_appVersion=1.0&loanId=L9",
                shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
