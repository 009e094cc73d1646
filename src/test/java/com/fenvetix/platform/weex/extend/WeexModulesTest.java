/*
 * Robolectric tests that open a WeexActivity on the "weex:home.main" page and call modules by name
 * through that activity's WXSDKInstance. Arguments are passed as a page passes them: plain values,
 * JSON text, URL-encoded JSON and Recorder callbacks. Each test checks what the callback receives
 * and the state, started intent or dialog the call leaves behind. Calls that go to the network are
 * waited on with ServerRule.await, a JUnit rule also used to decrypt, read SMS codes and record
 * requests. Answers from started activities are fed back with receiveResult using the intent the
 * module started, and dialogs are looked up with shown.
 */
package com.fenvetix.platform.weex.extend;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.fenvetix.foundation.fileupgrade.UpgradeInfo;
import com.fenvetix.occupationCredit.wxapi.WXPayEntryActivity;
import com.fenvetix.platform.FileUpgrade.UpgradeManager;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.common.photo.GetPictureFromAlbumActivity;
import com.fenvetix.platform.config.RequestManager;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.R;
import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.sns.ShareActivity;
import com.fenvetix.platform.weex.WeexActivity;
import com.fenvetix.platform.weex.extend.module.DialogModule;
import com.fenvetix.ui.dialog.OrderConfirmDialog;
import com.fenvetix.ui.dialog.PickerDialog;
import com.fenvetix.ui.dialog.PayDetailDialog;
import com.fenvetix.ui.dialog.UpdateDialog2;
import com.sensetime.library.finance.liveness.MotionLivenessApi;
import com.taobao.weex.WXSDKInstance;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import face.lakala.com.lklfacetest.LivenessActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each module a page calls, as the page calls it, with its answer through the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {

    @Rule
    public ServerRule server = new ServerRule();

    private WeexActivity activity;
    private WXSDKInstance instance;
    /**
     * JUnit makes a new test object per test, so this recorder starts empty each time. Within one
     * test it collects every answer of every call in order.
     */
    private final WeexTestSupport.Recorder callback = new WeexTestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WeexActivity.class)
                .putExtra("BUSINESS_TYPE_KEY", "weex:home.main");
        activity = Robolectric.buildActivity(WeexActivity.class, page).setup().get();
        instance = activity.getInstance();
        WeexTestSupport.initWeexAsTheAppDoes(activity);
    }

    /** The dialog of that class the screen shows, or null. */
    private <T extends Fragment> T shown(Class<T> dialogClass) {
        // Idle runs first so fragment transactions the call queued are committed. A null fragment
        // list means nothing was added, and a fragment no longer added does not count, so null
        // means no dialog of that class is showing.
        shadowOf(getMainLooper()).idle();
        if (activity.getSupportFragmentManager().getFragments() == null) {
            return null;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (dialogClass.isInstance(fragment) && fragment.isAdded()) {
                return dialogClass.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void sessionGivesTheLoggedInUserAndTakesANewToken() {
        UserSession user = ApplicationEx.getInstance().getUserSession();
        user.setUserId("u1");
        user.setPhoneNumber("13800000001");
        user.setAccessToken("t1");
        instance.callModuleMethod("session", "getSession", callback);
        // getSession reports the phone number under "mobile", next to userId and accessToken.
        Map session = (Map) callback.last();
        assertEquals("u1", session.get("userId"));
        assertEquals("13800000001", session.get("mobile"));
        assertEquals("t1", session.get("accessToken"));

        Map<String, Object> update = new HashMap<String, Object>();
        update.put("accessToken", "t2");
        // setSession takes a map with only the new token; afterwards the session must be active
        // and the stored logged-in user must carry "t2".
        instance.callModuleMethod("session", "setSession", update);
        assertTrue(ApplicationEx.getInstance().getSessionHolder().isActive());
        assertEquals("t2", CreditUserStore.getInstance().loadLoggedInUser().getAccessToken());

        // loginOut takes no arguments and clears both the active session and the stored user.
        instance.callModuleMethod("loginUtil", "loginOut");
        assertFalse(ApplicationEx.getInstance().getSessionHolder().isActive());
        assertFalse(CreditUserStore.getInstance().hasLoggedInUser());
    }

    @Test
    public void encryptHashesAndEncryptsThePasswordForTheServer() throws Exception {
        instance.callModuleMethod("encrypt", "md5Encrypt", "abc", callback);
        // The expected value is the standard MD5 digest of "abc" in lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", callback.last());
        instance.callModuleMethod("encrypt", "loginPasswordEncrypt", "abc12345", callback);
        // The password comes back as cipher text that ServerRule.decrypt turns into the original.
        assertEquals("abc12345", ServerRule.decrypt((String) callback.last()));
    }

    @Test
    public void reviewStatusIsOneUntilThePageSetsIt() {
        instance.callModuleMethod("appReviewStatus", "getReviewStatus", callback);
        // Before any setReviewStatus the status is the string "1", not a number.
        assertEquals("1", callback.last());
        instance.callModuleMethod("appReviewStatus", "setReviewStatus", "0");
        instance.callModuleMethod("appReviewStatus", "getReviewStatus", callback);
        assertEquals("0", callback.last());
    }

    @Test
    public void logWritesThePagesLines() {
        instance.callModuleMethod("log", "e", "home", "render failed");
        // e writes through Android's log with the page's first argument as the tag, which
        // ShadowLog keeps per tag.
        assertEquals("render failed", ShadowLog.getLogsForTag("home").get(0).msg);
    }

    @Test
    public void phoneBookReturnsThePickedContactOnlyWithPermission() throws Exception {
        RoboCursor contact = new RoboCursor();
        contact.setResults(new Object[][]{{"7", "张三"}});
        RoboCursor phones = new RoboCursor();
        phones.setResults(new Object[][]{{"+86 139-1234-5678"}});
        Uri picked = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(activity.getContentResolver()).setCursor(picked, contact);
        shadowOf(activity.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
        instance.callModuleMethod("phoneBook", "getContactFromPhoneBook", callback);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The call only starts a pick activity; its answer comes when that activity's result is
        // delivered below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Without READ_CONTACTS the module still answers, with an empty phone number rather than
        // none.
        assertEquals("", ((Map) callback.last()).get("phoneNumber"));

        // Checks that the app's manifest requests READ_CONTACTS, which a run-time grant needs on a
        // device.
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("张三", ((Map) callback.last()).get("name"));
        // "+86 139-1234-5678" becomes "13912345678": the country code, spaces and dashes are
        // dropped.
        assertEquals("13912345678", ((Map) callback.last()).get("phoneNumber"));
        // The phone query is filtered by the picked contact's id, passed as its first selection
        // argument.
        assertEquals("7", phones.selectionArgs[0]);
    }

    @Test
    public void sysPageLaunchOpensThisAppsSettings() {
        instance.callModuleMethod("appSysPageLaunch", "launch", "appSetting", callback);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's data is this app's package URI, whose scheme-specific part is the
        // package name.
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertEquals(true, callback.last());

        instance.callModuleMethod("appSysPageLaunch", "launch", "nowhere", callback);
        assertEquals(false, callback.last());
    }

    @Test
    public void faceRecognitionSavesTheLivenessSdksFaceOrTellsItsError() throws Exception {
        // All three permissions are granted first, so the call goes straight to the liveness
        // screen checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WeexTestSupport.Recorder failed = new WeexTestSupport.Recorder();
        // The arguments are the SDK channel, the success callback, the failure callback and a
        // third callback, here the same recorder as success.
        instance.callModuleMethod("faceRecognition", "startLivenessDetectionWithSDKChannel", "20002", callback, failed, callback);
        Intent liveness = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        // The liveness screen gets the four motions, in this order, as the extra_sequences string
        // array.
        assertEquals(Arrays.asList("BLINK", "MOUTH", "NOD", "YAW"), Arrays.asList(liveness.getStringArrayExtra("extra_sequences")));

        byte[] face = {1, 2, 3};
        MotionLivenessApi.getInstance().startDetection();
        MotionLivenessApi.getInstance().addDetectImage(face);
        // The frame added to MotionLivenessApi before an OK result is what the module saves. The
        // answer carries the channel and the path of a file holding exactly those bytes.
        shadowOf(activity).receiveResult(liveness, Activity.RESULT_OK, null);
        Map saved = (Map) callback.last();
        assertEquals("20002", saved.get("sdkChannel"));
        assertArrayEquals(face, Files.readAllBytes(new File((String) saved.get("filePath")).toPath()));

        shadowOf(activity).receiveResult(liveness, Activity.RESULT_CANCELED, new Intent().putExtra("extra_message", "ERROR_LICENSE_EXPIRE"));
        // A cancelled result's extra_message code is turned into the app's own string resource
        // before it reaches the failure callback.
        assertEquals(activity.getString(R.string.txt_error_license_expire), ((Map) failed.last()).get("errorMessage"));

        // Request code 1 with CAMERA denied reports the fixed text "授权失败！" through the failure
        // callback.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败！", ((Map) failed.last()).get("errorMessage"));
    }

    @Test
    public void httpSendsThePagesRequestToTheServerAndHandsBackItsReply() throws Exception {
        WeexTestSupport.Recorder failed = new WeexTestSupport.Recorder();
        WeexTestSupport.Recorder finished = new WeexTestSupport.Recorder();
        // The first argument is the request description as JSON text (relative url, method,
        // dataType, autoToast) and the second is the body as JSON text. Then come the success,
        // failure and finish callbacks.
        instance.callModuleMethod("http", "sendHttpRequest",
                "{\"url\":\"sendSignUpSmsCode.do?_t=json\",\"method\":\"POST\",\"dataType\":\"RemoteJSON\",\"autoToast\":false}",
                "{\"mobilePhone\":\"13900000021\"}", callback, failed, finished);
        // The test waits until the finish callback has run before reading the other recorders.
        ServerRule.await(() -> !finished.results.isEmpty());

        assertEquals("000000", ((Map) callback.last()).get("retCode"));
        assertTrue(failed.results.isEmpty());
        // A successful send leaves a six-digit sign-up code for that number on the server.
        assertEquals(6, server.smsCode("13900000021", "sign-up").length());

        // Port 1 on the loopback address takes no connection, so the next request fails. finished
        // is cleared so that the wait below needs a new finish.
        AppConfig.setTestServerUrl("http://127.0.0.1:1/");
        finished.results.clear();
        instance.callModuleMethod("http", "sendHttpRequest",
                "{\"url\":\"sendSignUpSmsCode.do?_t=json\",\"method\":\"POST\",\"dataType\":\"RemoteJSON\",\"autoToast\":false}",
                "{\"mobilePhone\":\"13900000021\"}", callback, failed, finished);
        ServerRule.await(() -> !finished.results.isEmpty());
        // A failed connection reaches the failure callback with retCode 1003 as a number, while
        // success gave "000000" as text.
        assertEquals(1003, ((Map) failed.last()).get("retCode"));

        List<String> requests = server.recordRequests();
        instance.callModuleMethod("http", "sendHttpRequest",
                "{\"url\":\"cities.do?_t=json\",\"method\":\"GET\",\"autoToast\":false}",
                "{\"cityType\":\"1\"}", callback, failed, finished);
        ServerRule.await(() -> !requests.isEmpty());
        // For a GET the body fields are added to the query after the url's own _t=json, so the
        // request line must continue with "&" and more text. The line itself is the failure
        // message.
        assertTrue(requests.get(0), requests.get(0).matches("GET /cities\\.do\\?_t=json&.+"));
    }

    @Test
    public void businessLauncherOpensTheRoutedPageAndAnswersWithWhatItSet() throws Exception {
        // Releasing and re-getting the UpgradeManager singleton and loading UpgradeInfo give the
        // launcher freshly loaded upgrade state before routing.
        UpgradeManager.release();
        UpgradeManager.getInstance();
        UpgradeInfo.getInstance().load();
        // The arguments are the route name, the data as JSON text, the request code and the
        // callback that gets the opened page's result.
        instance.callModuleMethod("businessLauncher", "startPageForResult", "home", "{\"tab\":1}", 7, callback);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, opened.requestCode);
        // The data travels unchanged, as a string under "data" in the BUSINESS_BUNDLE_KEY bundle.
        assertEquals("{\"tab\":1}", opened.intent.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));

        WeexActivity page = Robolectric.buildActivity(WeexActivity.class, opened.intent).setup().get();
        assertEquals("首页", page.getNavigationBar().getTitle());
        page.getInstance().callModuleMethod("businessLauncher", "setResult", Activity.RESULT_OK, "{\"agreed\":true,\"ids\":[\"a\",2]}");
        // Robolectric does not hand a finished activity's result back by itself, so the second
        // page's result code and intent are delivered to the first by hand.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        Map answer = (Map) callback.last();
        assertEquals(Activity.RESULT_OK, answer.get("status"));
        assertEquals(true, ((Map) answer.get("data")).get("agreed"));
        // The JSON the second page set comes back parsed: a boolean stays a boolean, and the array
        // becomes a list keeping both the string and the integer.
        assertEquals(Arrays.asList("a", 2), ((Map) answer.get("data")).get("ids"));
    }

    @Test
    public void snsOpensTheShareScreenWhoseCompletedShareReachesThePage() throws Exception {
        // The share content is JSON keyed by share target, URL-encoded before it is passed.
        instance.callModuleMethod("sns", "share",
                URLEncoder.encode("{\"WechatSession\":{\"snsText\":\"来看看\",\"snsURL\":\"http://127.0.0.1/card\"}}", "utf-8"), callback);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // wechatShare asks for confirmation in an AlertDialog. After the click, idle runs the
        // share outcome that Platform.share posts to the main looper.
        share.wechatShare(null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("success", callback.last());
        assertTrue(share.isFinishing());
    }

    @Test
    public void navigationSetsTheScreensTitle() {
        instance.callModuleMethod("navigation", "setTitle", "我的账户");
        assertEquals("我的账户", activity.getNavigationBar().getTitle());
    }

    @Test
    public void appUpgradeOffersANewerVersionAndSaysNothingOtherwise() throws Exception {
        instance.callModuleMethod("appUpgrade", "checkUpdate");
        // checkUpdate asks the server, so the test waits until the update dialog is showing.
        ServerRule.await(() -> shown(UpdateDialog2.class) != null);

        shown(UpdateDialog2.class).getView().findViewById(com.fenvetix.ui.R.id.btn_confirm).performClick();
        // Confirming starts an activity whose data is the download address offered for version
        // 1.1.0.
        assertEquals("http://download.app.invalid/occupationCredit-1.1.0.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // Setting the installed version to 1.1.0, equal to the offered one, means the second check
        // must find nothing newer.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.1.0";
        instance.callModuleMethod("appUpgrade", "checkUpdate");
        ServerRule.await(() -> RequestManager.currentRequest.isPendingCancel());
        assertNull(shown(UpdateDialog2.class));
    }

    @Test
    public void appVersionNamesTheAppAndItsBusinessFiles() {
        instance.callModuleMethod("appVersionModule", "getVersion", callback);
        assertEquals("V1.0 (M1S1)", callback.last());
    }

    @Test
    public void dialogChoosesAPictureForThePage() {
        // choosePicture shows a PickerDialog whose second button, index 1, starts the album screen
        // with the options text under "data".
        instance.callModuleMethod("dialog", "choosePicture", "{\"thumbnail\":\"32x24\"}", callback);
        ViewGroup buttons = (ViewGroup) shown(PickerDialog.class).getView().findViewById(com.fenvetix.ui.R.id.picker_buttons);
        buttons.getChildAt(1).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GetPictureFromAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("{\"thumbnail\":\"32x24\"}", album.getStringExtra("data"));
        // The module reads the album's result from the static DialogModule.picJsonStr, so the test
        // sets it before delivering RESULT_OK. Being static, it outlives this test.
        DialogModule.picJsonStr = "{\"thumbnail\":{\"path\":\"/sdcard/thumbnail_IMG_1.jpg\"}}";
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, null);
        assertEquals("/sdcard/thumbnail_IMG_1.jpg", ((Map) ((Map) callback.last()).get("thumbnail")).get("path"));
    }

    @Test
    public void orderConfirmAndPayDetailShowTheirDialogsAndReportSubmit() {
        instance.callModuleMethod("orderConfirm", "show", "{}", callback);
        shown(OrderConfirmDialog.class).getView().findViewById(com.fenvetix.ui.R.id.submit).performClick();
        // Both dialogs answer through the shared recorder, so the count grows from 1 to 2, one per
        // submit.
        assertEquals(1, callback.results.size());

        instance.callModuleMethod("payDetail", "show", "{}", callback);
        shown(PayDetailDialog.class).getView().findViewById(com.fenvetix.ui.R.id.submit).performClick();
        assertEquals(2, callback.results.size());
    }

    @Test
    public void payHandsTheOrderToWeChatWhoseAnswerReachesThePage() throws Exception {
        instance.callModuleMethod("pay", "wechatPay",
                URLEncoder.encode("{\"prepayId\":\"wx301\",\"package\":\"Sign=WXPay\"}", "utf-8"), callback);

        // WeChat's reply is built by hand: a PayResp with the user-cancel code is written to a
        // Bundle with the message token and sent with MMessageActV2 to this app's
        // WXPayEntryActivity.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        assertTrue(MMessageActV2.send(activity, args));
        // The entry activity is created from the intent that send started, and it has finished
        // itself by the time the assertions below run.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().get();
        assertTrue(entry.isFinishing());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, ((Map) callback.last()).get("retCode"));
        // The page gets WeChat's error code as retCode and a Chinese message for a user cancel as
        // retMessage.
        assertEquals("用户点击取消并返回", ((Map) callback.last()).get("retMessage"));
    }
}
