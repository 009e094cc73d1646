/*
 * Opens ThirdPartyWebActivity either with a URL or with inline HTML and a base address, then
 * inspects the WebView through Robolectric's WebView shadow. Link handling is driven by calling
 * the installed WebViewClient directly and title changes by calling the WebChromeClient, so no
 * page is fetched.
 */
package com.fenvetix.platform.activity.common;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.ui.component.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The container of pages of others, as BusinessLauncher's "startAd" opens it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyWebActivityTest {

    /**
     * Marks the session active before building, then points the caller's intent at
     * ThirdPartyWebActivity, so callers supply only extras.
     */
    private ThirdPartyWebActivity open(Intent intent) {
        ApplicationEx.getInstance().getSessionHolder().setActive(true);
        return Robolectric.buildActivity(ThirdPartyWebActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ThirdPartyWebActivity.class)).setup().get();
    }

    private static WebView web(ThirdPartyWebActivity page) {
        // The WebView is taken as child 0 of base_container; if the layout puts anything else
        // first, both tests fail on the cast or on null.
        return (WebView) ((ViewGroup) page.findViewById(R.id.base_container)).getChildAt(0);
    }

    @Test
    public void payLinksLeaveThePageAndOtherLinksLoadInIt() {
        ThirdPartyWebActivity page = open(new Intent().putExtra("url", "http://127.0.0.1:8080/ad.html").putExtra("title", "活动"));
        WebView web = web(page);
        ShadowWebView view = shadowOf(web);
        assertEquals("http://127.0.0.1:8080/ad.html", view.getLastLoadedUrl());
        // No _cordovaNative bridge may be attached to a page of others.
        assertNull(view.getJavascriptInterface("_cordovaNative"));

        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(web, "koala://pay?order=7"));
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("koala://pay?order=7", pay.getDataString());

        // An http link is also claimed, but loaded in the same WebView, and no activity is
        // started.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8080/next.html"));
        assertEquals("http://127.0.0.1:8080/next.html", view.getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        // The page's own title is ignored; the bar keeps the title given in the extras.
        view.getWebChromeClient().onReceivedTitle(web, "ad page");
        assertEquals("活动", ((NavigationBar) page.findViewById(R.id.navigation_bar)).getTitle());
    }

    @Test
    public void contentIsShownAgainstItsBaseAddress() {
        ThirdPartyWebActivity page = open(new Intent().putExtra("content", "<p>hi</p>")
                .putExtra("base_url", "http://127.0.0.1:8080/"));
        // With content instead of url, the HTML goes through loadDataWithBaseURL, and
        // getCurrentUrl reports the base address.
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(web(page)).getLastLoadDataWithBaseURL();
        assertEquals("http://127.0.0.1:8080/", load.baseUrl);
        assertEquals("<p>hi</p>", load.data);
        assertEquals("http://127.0.0.1:8080/", page.getCurrentUrl());
    }
}
