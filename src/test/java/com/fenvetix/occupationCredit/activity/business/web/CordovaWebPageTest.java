/*
 * Opens WebActivity on a web-app page and calls the page's native plugins the way cordova.exec
 * would, by invoking exec on the _cordovaNative JavaScript interface by reflection. Replies come
 * back as scripts the activity evaluates on the WebView. answers() watches the shadow WebView's
 * last evaluated script, running the main looper one task at a time until the expected number of
 * new scripts has appeared. message() and succeeded() then parse those scripts with CALLBACK. seen
 * holds the last script already counted, starting from what the page evaluated while loading, so
 * each reply counts once.
 */
package com.fenvetix.occupationCredit.activity.business.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenvetix.occupationCredit.bll.common.BusinessRouter;
import com.fenvetix.platform.FileUpgrade.UpgradeManager;
import com.fenvetix.platform.R;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.WebAssetPaths;
import com.fenvetix.platform.common.photo.TakeCaptureActivity;
import com.fenvetix.platform.cordovaplugin.DialogPlugin;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.ui.component.NavigationBar;
import com.fenvetix.ui.location.MapLocationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web-app page (the "WebApp" route's screen) and the plugins its script calls through cordova.exec. */
@RunWith(RobolectricTestRunner.class)
public class CordovaWebPageTest {

    /**
     * Matches one reply script: group 1 the callback id, group 2 the success flag, then a numeric
     * status, group 3 the argument list inside the brackets, and group 4 the keep-callback flag;
     * the greedy .* lets the message itself contain brackets.
     */
    private static final Pattern CALLBACK = Pattern.compile(
            "cordova\\.callbackFromNative\\(\"(\\w+)\",(true|false),\\d+,\\[(.*)\\],(true|false)\\);");

    @Rule
    public ServerRule server = new ServerRule();

    private WebActivity page;
    private ShadowWebView view;
    private String seen;

    @Before
    public void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("BUSINESS_TYPE_KEY", "app/pages/loan/index.html")
                .putExtra("BUSINESS_TITLE_KEY", "借款");
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView is the first child of the base container; its shadow records the loaded URLs
        // and evaluated scripts.
        view = shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.base_container)).getChildAt(0));
        // Scripts evaluated during setup are not replies, so counting starts after them.
        seen = view.getLastEvaluatedJavascript();
    }

    /** Calls the plugin the way the page's cordova.exec does, with the callback id "<service>1". */
    private void exec(String service, String action, String args) throws Exception {
        Object bridge = view.getJavascriptInterface("_cordovaNative");
        // Looked up on the runtime class and made accessible, so a non-public interface class can
        // still be called.
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        // The callback id is the service name plus 1, e.g. EncryptPlugin1.
        exec.invoke(bridge, service, action, service + "1", args);
    }

    /** Runs the main looper task by task (replies come from other threads) and gives each answer sent to the page. */
    private List<String> answers(int count) throws Exception {
        List<String> answers = new ArrayList<String>();
        ShadowLooper looper = shadowOf(getMainLooper());
        // At most 1000 rounds. A script counts only when it differs from the previous one, so two
        // identical replies in a row count once. An idle looper means sleeping 10 ms for replies
        // from background threads; otherwise one task runs, so each script is seen before the next
        // replaces it.
        for (int i = 0; i < 1000 && answers.size() < count; i++) {
            String last = view.getLastEvaluatedJavascript();
            if (last != null && !last.equals(seen)) {
                answers.add(last);
                seen = last;
            } else if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        // Fails, listing what was seen, if fewer replies came within the rounds.
        assertEquals(answers.toString(), count, answers.size());
        return answers;
    }

    private String answer() throws Exception {
        return answers(1).get(0);
    }

    /** The message of an answer: a JSONObject, JSONArray or String. */
    private static Object message(String answer) throws JSONException {
        Matcher m = CALLBACK.matcher(answer);
        assertTrue(answer, m.matches());
        // nextValue reads only the first value of the list, so a reply starting with a quoted
        // string gives a String.
        return new JSONTokener(m.group(3)).nextValue();
    }

    private static boolean succeeded(String answer) {
        Matcher m = CALLBACK.matcher(answer);
        // A script that doesn't match the pattern also counts as a failure.
        return m.matches() && Boolean.parseBoolean(m.group(2));
    }

    @Test
    public void pageOfTheWebAppOpensUnderItsTitle() {
        // The page path is resolved under the webapp folder of the installed www path and loaded
        // as a file URL.
        assertEquals("file://" + WebAssetPaths.getInstance().getWwwPath() + "/webapp/app/pages/loan/index.html",
                view.getLastLoadedUrl());
        assertEquals("借款", ((NavigationBar) page.findViewById(R.id.navigation_bar)).getTitle());
        assertEquals(view.getLastLoadedUrl(), page.getCurrentUrl());
    }

    @Test
    public void encryptPluginEncryptsPasswordsWithTheLoginKey() throws Exception {
        exec("EncryptPlugin", "loginPwdEncrypt", "[[\"abc12345\"]]");
        // The reply is an array whose first item is the ciphertext; decrypting it on the rule's
        // side must give back the password.
        assertEquals("abc12345", ServerRule.decrypt(((JSONArray) message(answer())).getString(0)));
    }

    @Test
    public void httpRequestPluginBringsTheServersReplyToThePage() throws Exception {
        exec("HttpRequest", "request", "[{\"url\":\"sendSignUpSmsCode.do\",\"method\":\"POST\","
                + "\"dataType\":\"RemoteJSON\",\"queueIndex\":\"q1\"},{\"mobilePhone\":\"13900000031\"}]");
        // Two replies: the request result first, then the invokeFinish notice.
        List<String> answers = answers(2);

        JSONObject result = (JSONObject) message(answers.get(0));
        // queueIndex comes back as index, and data holds the server's body as a string that is
        // parsed again here.
        assertEquals("q1", result.getString("index"));
        assertEquals(200, result.getInt("status"));
        assertEquals("000000", new JSONObject(result.getString("data")).getString("retCode"));
        assertEquals("invokeFinish", message(answers.get(1)));
        // A sign-up code now exists for the number, which shows the request reached the server.
        assertTrue(server.smsCode("13900000031", "sign-up") != null);
    }

    @Test
    public void httpRequestPluginSendsTheMethodThatThePageNames() throws Exception {
        // recordRequests collects request lines from here on; the wait covers the asynchronous
        // send.
        List<String> requests = server.recordRequests();
        exec("HttpRequest", "request", "[{\"url\":\"cities.do?_t=json\",\"method\":\"GET\"},{\"cityType\":\"1\"}]");
        ServerRule.await(() -> !requests.isEmpty());
        // The page's GET and its query are kept, with the body parameters appended after &.
        assertTrue(requests.get(0), requests.get(0).matches("GET /cities\\.do\\?_t=json&.+"));
    }

    @Test
    public void expiredLoginReplyLogsTheUserOut() throws Exception {
        // A session with a token the server will not accept, made active before the call.
        UserSession user = new UserSession();
        user.setMobilePhone("13900000032");
        user.setAccessToken("expired");
        ApplicationEx.getInstance().getSessionHolder().setSession(user);
        ApplicationEx.getInstance().getSessionHolder().setActive(true);

        // The test expects retCode A00045 in the data, canShowDialog false, and the session made
        // inactive.
        exec("HttpRequest", "request", "[{\"url\":\"logout.do\",\"dataType\":\"RemoteJSON\"},{}]");
        JSONObject result = (JSONObject) message(answers(2).get(0));

        assertEquals("A00045", new JSONObject(result.getString("data")).getString("retCode"));
        assertFalse(result.getBoolean("canShowDialog"));
        assertFalse(ApplicationEx.getInstance().getSessionHolder().isActive());
    }

    @Test
    public void refusalIsToastedOnlyWhenThePageAsks() throws Exception {
        exec("HttpRequest", "request", "[{\"url\":\"sendSignUpSmsCode.do\",\"dataType\":\"RemoteJSON\"},"
                + "{\"mobilePhone\":\"123\"}]");
        // The number is refused, and without autoToast no toast is shown.
        answers(2);
        assertEquals(null, ShadowToast.getLatestToast());

        // The same refusal with autoToast true must now appear as a toast.
        exec("HttpRequest", "request", "[{\"url\":\"sendSignUpSmsCode.do\",\"dataType\":\"RemoteJSON\","
                + "\"autoToast\":true},{\"mobilePhone\":\"123\"}]");
        answers(2);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileHandlePluginReadsAndDeletesOnlyInsideTheWebFiles() throws Exception {
        // The three bytes 1, 2, 3 encode to base64 AQID; the reply adds a JPEG data-URL prefix and
        // a trailing newline.
        File image = new File(WebAssetPaths.getInstance().getImagesPath(), "a.jpg");
        image.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // A file the ../ path in deleteFile aims at outside the images folder; it must still exist
        // afterwards.
        File outside = new File(page.getFilesDir(), "secret.txt");
        outside.createNewFile();

        exec("FileHandlePlugin", "fileExist", "[\"images/a.jpg\"]");
        JSONObject read = (JSONObject) message(answer());
        assertEquals("data:image/jpeg;base64,AQID\n", read.getString("base64"));

        exec("FileHandlePlugin", "deleteFile", "[\"images/../../../secret.txt\"]");
        exec("FileHandlePlugin", "deleteFile", "[\"images/a.jpg\"]");
        // The delete of a.jpg is reported as a success and the file is gone.
        assertTrue(succeeded(answer()));
        assertFalse(image.exists());
        assertTrue(outside.exists());
    }

    @Test
    public void locationPluginAnswersWithTheCityOfTheFix() throws Exception {
        // The location permission is granted first, so the plugin can start location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
        exec("LocationPlugin", "location", "[]");
        // The geocoder is reached through the private field of the MapLocationManager singleton,
        // so its shadow can be given an address with a locality.
        Field geocoder = MapLocationManager.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setLocality("上海市");
        shadowOf((Geocoder) geocoder.get(MapLocationManager.getInstance())).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(manager).simulateLocation(fix);
        // The reply is the locality of the fix as a plain string.
        assertEquals("上海市", message(answer()));

        // With both providers disabled, the same call must answer with failure.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        exec("LocationPlugin", "location", "[]");
        assertFalse(succeeded(answer()));
    }

    @Test
    public void dialogPluginBringsThePictureOfTheChosenScreenToThePage() throws Exception {
        exec("DialogPlugin", "choosePicture", "[{\"thumbnail\":\"200\"}]");
        // Idling lets the picker sheet dialog appear.
        shadowOf(getMainLooper()).idle();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.fenvetix.ui.R.id.picker_buttons);
        // The first button of the sheet opens TakeCaptureActivity, which receives the plugin's
        // argument object as its data extra.
        sheet.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TakeCaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals("{\"thumbnail\":\"200\"}", camera.intent.getStringExtra("data"));

        // The answer expected below is this static's content, so it is set before the result is
        // delivered.
        DialogPlugin.picJsonStr = "{\"thumbnail\":{\"path\":\"/p.jpg\"}}";
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals("/p.jpg", ((JSONObject) message(answer())).getJSONObject("thumbnail").getString("path"));
    }

    @Test
    public void businessLauncherOpensTheRouteAndBringsItsAnswerToThePage() throws Exception {
        // Resetting UpgradeManager and reloading the router config before the call; the home route
        // is then expected to open with weex:home.main.
        UpgradeManager.release();
        UpgradeManager.getInstance();
        BusinessRouter.loadConfig();
        // Arguments: the route, its data object, and request code 7.
        exec("BusinessLauncher", "startPageForResult", "[\"home\",{\"tab\":1},7]");
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(7, opened.requestCode);
        assertEquals("weex:home.main", opened.intent.getStringExtra("BUSINESS_TYPE_KEY"));
        // The data object travels as a JSON string inside the business bundle.
        assertEquals("{\"tab\":1}", opened.intent.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));

        // The result_bundle string comes back to the page as a JSON object, together with the
        // status and the request code.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_bundle", "{\"agreed\":true}"));
        JSONObject answer = (JSONObject) message(answer());
        assertEquals(Activity.RESULT_OK, answer.getInt("status"));
        assertTrue(answer.getJSONObject("data").getBoolean("agreed"));
        assertEquals(7, answer.getInt("requestCode"));
    }
}
