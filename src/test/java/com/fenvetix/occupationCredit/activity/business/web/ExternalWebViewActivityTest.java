/*
 * Builds externalWebViewActivity with an active session and checks the URL its WebView loads and
 * how back navigation goes through the page. For the f7 route, the URL is the configured page
 * server plus creditclient_f7/index.html, a hash naming the loan-detail module, and a query built
 * from the two JSON strings in the bundle. Back first asks the page by loading
 * creditNative.goBack(). The call back into the creditNative interface is what finishes the
 * activity.
 */
package com.fenvetix.occupationCredit.activity.business.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.ui.component.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan-detail page of the "F7_WebView" route, on the page server of the settings. */
@RunWith(RobolectricTestRunner.class)
public class ExternalWebViewActivityTest {

    @Test
    public void loanPageOpensOnThePageServerWithTheBusinessParameters() {
        // Remote pages are enabled with a local base URL, which the loaded URL must start with.
        AppConfig.setSenchaUrl("http://127.0.0.1:8080/");
        AppConfig.setSenchaRemoteEnabled(true);
        // The session is made active before the screen is built.
        ApplicationEx.getInstance().getSessionHolder().setActive(true);
        Bundle bundle = new Bundle();
        bundle.putString("BUSINESS_F7_PARAMETER", "{\"_appVersion\":\"1.0\"}");
        bundle.putString("data", "{\"loanId\":\"L9\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), externalWebViewActivity.class)
                .putExtra("url", "f7").putExtra("BUSINESS_TITLE_KEY", "借款详情").putExtra("BUSINESS_BUNDLE_KEY", bundle);
        externalWebViewActivity page = Robolectric.buildActivity(externalWebViewActivity.class, intent).setup().get();
        // _appVersion from BUSINESS_F7_PARAMETER comes first, then loanId from data, giving
        // ?_appVersion=1.0&loanId=L9.
        assertEquals("http://127.0.0.1:8080/creditclient_f7/index.html#loanDetail.main?_appVersion=1.0&loanId=L9",
                shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void backWithoutThePagesOwnNavigationClosesThePage() throws Exception {
        ApplicationEx.getInstance().getSessionHolder().setActive(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), externalWebViewActivity.class).putExtra("url", "");
        externalWebViewActivity page = Robolectric.buildActivity(externalWebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView1));
        // Back is handed to the page as a javascript: URL load rather than closing the screen at
        // once.
        page.onNavItemClick(NavigationBar.NavItem.back);
        assertTrue(web.getLastLoadedUrl().contains("creditNative.goBack();"));

        Object creditNative = web.getJavascriptInterface("creditNative");
        Method goBack = creditNative.getClass().getMethod("goBack");
        goBack.setAccessible(true);
        // Invoked by reflection the way the page script would; the finish is posted to the main
        // looper, hence the idle.
        goBack.invoke(creditNative);
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
