/*
 * Drives CommonWebViewActivity under Robolectric and checks how it links its WebView to the native
 * side. The page is opened with a JSON "data" string inside the BUSINESS_BUNDLE_KEY bundle. Each
 * test calls the bridge objects registered on the view directly, or the view's WebViewClient. It
 * then idles the main looper so posted work runs, and reads back the URL the view last loaded or
 * the activity the page started. Results from other screens go in through onActivityResult, and
 * the page answers by loading a javascript: URL into the same view.
 */
package com.fenvetix.occupationCredit.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvetix.occupationCredit.R;
import com.fenvetix.ui.component.NavigationBar;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS-bridge web page of the "WebView" route. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    /**
     * Rebuilt before every test; view is the Robolectric shadow of web and gives the last loaded
     * URL, the client and the registered interfaces.
     */
    private CommonWebViewActivity page;
    private BridgeWebView web;
    private ShadowWebView view;

    @Before
    public void openPage() {
        Bundle bundle = new Bundle();
        // The page takes its title and start address from this JSON; the url is what the first
        // test expects the view to have loaded.
        bundle.putString("data", "{\"title\":\"帮助\",\"url\":\"http://127.0.0.1:8080/help.html\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("BUSINESS_BUNDLE_KEY", bundle);
        // setup() runs create, start and resume, so the start address is already loaded when a
        // test begins.
        page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        web = (BridgeWebView) page.findViewById(R.id.webView1);
        view = shadowOf(web);
    }

    @Test
    public void pageCallsReachTheBridgesAndTheAnswersGoBack() {
        assertEquals("http://127.0.0.1:8080/help.html", view.getLastLoadedUrl());
        assertTrue(view.getJavascriptInterface("fenvetixNative") instanceof NativeBridge);
        assertTrue(view.getJavascriptInterface(WebBridge.interfaceName) instanceof WebBridge);

        // A one-element array, because the anonymous callback can only write through an
        // effectively final local.
        final String[] answer = new String[1];
        // The answer is read right after dispatch without idling, so the handler has to answer
        // synchronously; it echoes the data unchanged.
        web.dispatch("submitFromWeb", "{\"picture\":\"p1\"}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answer[0] = data;
            }
        });
        assertEquals("{\"picture\":\"p1\"}", answer[0]);

        ((NativeBridge) view.getJavascriptInterface("fenvetixNative")).handleJsData("{\"title\":\"还款计划\"}");
        // The title change is posted to the main looper and only shows on the bar after idling.
        shadowOf(getMainLooper()).idle();
        assertEquals("还款计划", ((NavigationBar) page.findViewById(R.id.navigation_bar)).getTitle());

        // FACE_REQUEST_CODE routes this result to the face callback; the retMsg deliberately
        // contains an apostrophe.
        page.onActivityResult(WebBridge.FACE_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("result_bundle",
                "{\"retCode\":\"0\",\"retMsg\":\"it's done\",\"LKLFaceRecognitionResultPictureURL\":\"file:///f.jpg\"}"));
        shadowOf(getMainLooper()).idle();
        // The callback gets retMsg, retCode and the picture URL in that order, each in single
        // quotes, so the apostrophe of "it's done" must come back escaped as \'.
        assertEquals("javascript:kaolazhengxin.faceRecongnitonCallBack('it\\'s done', '0', 'file:///f.jpg')",
                view.getLastLoadedUrl());
    }

    @Test
    public void aPageOpensADetailScreenThatLoadsTheGivenAddress() {
        ((NativeBridge) view.getJavascriptInterface("fenvetixNative"))
                .handleJsData("{\"type\":\"1\",\"params\":\"http://127.0.0.1:8080/bill/7.html\",\"url_suffix\":\"\"}");
        shadowOf(getMainLooper()).idle();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), detail.getComponent().getClassName());

        // Building the started intent into a real activity proves the address travels in its
        // extras and gets loaded.
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, detail).setup().get();
        assertEquals("http://127.0.0.1:8080/bill/7.html", shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void dialerAndPayLinksLeaveThePage() {
        WebViewClient client = view.getWebViewClient();
        // True means the page handles the link itself; a tel: link becomes an ACTION_DIAL intent
        // with the same data.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // koala: links are started for a result with request code 567, so their answer returns
        // through onActivityResult.
        assertTrue(client.shouldOverrideUrlLoading(web, "koala://pay?order=7"));
        ShadowActivity.IntentForResult pay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("koala://pay?order=7", pay.intent.getDataString());
        assertEquals(567, pay.requestCode);

        // Ordinary http addresses return false, leaving the WebView to load them itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8080/next.html"));
    }
}
