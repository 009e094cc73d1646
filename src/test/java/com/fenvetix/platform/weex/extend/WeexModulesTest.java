package com.fenvetix.platform.weex.extend;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.R;
import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.weex.extend.module.AppReviewStatus;
import com.fenvetix.platform.weex.extend.module.AppSysPageLaunchModule;
import com.fenvetix.platform.weex.extend.module.EncryptModule;
import com.fenvetix.platform.weex.extend.module.FaceRecognitionModule;
import com.fenvetix.platform.weex.extend.module.PhoneBookModule;
import com.fenvetix.platform.weex.extend.module.SessionModule;
import com.fenvetix.platform.weex.extend.module.WeexLog;
import com.taobao.weex.WXSDKEngine;
import com.sensetime.library.finance.liveness.MotionLivenessApi;
import com.taobao.weex.WXSDKInstance;

import face.lakala.com.lklfacetest.LivenessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each module a page calls, as the page calls it, with its answer through the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {

    private FragmentActivity activity;
    private WXSDKInstance instance;
    private final WeexTestSupport.Recorder callback = new WeexTestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        WXSDKEngine.registerModule("log", WeexLog.class);
        WXSDKEngine.registerModule("session", SessionModule.class);
        WXSDKEngine.registerModule("phoneBook", PhoneBookModule.class);
        WXSDKEngine.registerModule("encrypt", EncryptModule.class);
        WXSDKEngine.registerModule("appReviewStatus", AppReviewStatus.class);
        WXSDKEngine.registerModule("appSysPageLaunch", AppSysPageLaunchModule.class);
        WXSDKEngine.registerModule("faceRecognition", FaceRecognitionModule.class);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        instance = new WXSDKInstance(activity);
    }

    @Test
    public void sessionGivesTheLoggedInUserAndTakesANewToken() {
        UserSession user = ApplicationEx.getInstance().getUserSession();
        user.setUserId("u1");
        user.setPhoneNumber("13800000001");
        user.setAccessToken("t1");
        instance.callModuleMethod("session", "getSession", callback);
        Map session = (Map) callback.last();
        assertEquals("u1", session.get("userId"));
        assertEquals("13800000001", session.get("mobile"));
        assertEquals("t1", session.get("accessToken"));

        Map<String, Object> update = new HashMap<String, Object>();
        update.put("accessToken", "t2");
        instance.callModuleMethod("session", "setSession", update);
        assertTrue(ApplicationEx.getInstance().getSessionHolder().isActive());
        assertEquals("t2", CreditUserStore.getInstance().loadLoggedInUser().getAccessToken());
    }

    @Test
    public void encryptHashesAndEncryptsThePasswordForTheServer() throws Exception {
        instance.callModuleMethod("encrypt", "md5Encrypt", "abc", callback);
        assertEquals(Md5Util.md5Hex("abc"), callback.last());
        instance.callModuleMethod("encrypt", "loginPasswordEncrypt", "abc12345", callback);
        assertEquals("abc12345", WeexTestSupport.decryptWithServerKey((String) callback.last()));
    }

    @Test
    public void reviewStatusIsOneUntilThePageSetsIt() {
        instance.callModuleMethod("appReviewStatus", "getReviewStatus", callback);
        assertEquals("1", callback.last());
        instance.callModuleMethod("appReviewStatus", "setReviewStatus", "0");
        instance.callModuleMethod("appReviewStatus", "getReviewStatus", callback);
        assertEquals("0", callback.last());
    }

    @Test
    public void logWritesThePagesLines() {
        instance.callModuleMethod("log", "e", "home", "render failed");
        assertEquals("render failed", ShadowLog.getLogsForTag("home").get(0).msg);
    }

    @Test
    public void phoneBookReturnsThePickedContactOnlyWithPermission() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        instance.callModuleMethod("phoneBook", "getContactFromPhoneBook", callback);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Intent picked = new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        instance.onActivityResult(99, Activity.RESULT_OK, picked);
        assertEquals("", ((Map) callback.last()).get("phoneNumber"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        instance.onActivityResult(99, Activity.RESULT_OK, picked);
        assertEquals("张三", ((Map) callback.last()).get("name"));
        assertEquals("13912345678", ((Map) callback.last()).get("phoneNumber"));
    }

    @Test
    public void sysPageLaunchOpensThisAppsSettings() {
        instance.callModuleMethod("appSysPageLaunch", "launch", "appSetting", callback);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertEquals(true, callback.last());

        instance.callModuleMethod("appSysPageLaunch", "launch", "nowhere", callback);
        assertEquals(false, callback.last());
    }

    @Test
    public void faceRecognitionSavesTheLivenessSdksFaceOrTellsItsError() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WeexTestSupport.Recorder failed = new WeexTestSupport.Recorder();
        instance.callModuleMethod("faceRecognition", "startLivenessDetectionWithSDKChannel", "20002", callback, failed, callback);
        Intent liveness = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        assertEquals(Arrays.asList("BLINK", "MOUTH", "NOD", "YAW"), Arrays.asList(liveness.getStringArrayExtra("extra_sequences")));

        byte[] face = {1, 2, 3};
        MotionLivenessApi.getInstance().startDetection();
        MotionLivenessApi.getInstance().addDetectImage(face);
        instance.onActivityResult(1, Activity.RESULT_OK, null);
        Map saved = (Map) callback.last();
        assertEquals("20002", saved.get("sdkChannel"));
        assertArrayEquals(face, Files.readAllBytes(new File((String) saved.get("filePath")).toPath()));

        instance.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().putExtra("extra_message", "ERROR_LICENSE_EXPIRE"));
        assertEquals(activity.getString(R.string.txt_error_license_expire), ((Map) failed.last()).get("errorMessage"));
    }

    /** The phone book: contact 7, 张三, with one number written as people type it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"))) {
                cursor.addRow(new Object[]{"7", "张三"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && "7".equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{"+86 139-1234-5678"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
