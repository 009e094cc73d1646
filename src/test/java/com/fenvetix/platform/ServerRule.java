package com.fenvetix.platform;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.config.ResponseData;
import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.request.UserRequests;
import com.fenvetix.server.AppServer;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in on 127.0.0.1 with AppConfig's test server pointed at it, no one logged in,
 * and helpers to wait for replies, read its log and its key, and type on the security keyboard.
 */
public class ServerRule extends ExternalResource {

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private AppServer server;
    private HttpServer recorder;

    @Override
    protected void before() throws Exception {
        server = new AppServer(0, null, new PrintStream(log, true, "UTF-8"));
        server.start();
        AppConfig.setTestServerUrl(server.getBaseUrl());
        AppConfig.setTestServerEnabled(true);
        CreditUserStore.getInstance().clearLoginState();
        ApplicationEx.getInstance().getSessionHolder().clearSession();
        DialogManager.getInstance().setDisabled(false);
    }

    @Override
    protected void after() {
        server.stop();
        if (recorder != null) {
            recorder.stop(0);
        }
    }

    /** Points the app at a server that only records the method and address of each request. */
    public List<String> recordRequests() throws Exception {
        final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        recorder.start();
        AppConfig.setTestServerUrl("http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
        return requests;
    }

    /** Runs the main looper until the condition holds (replies come from the network threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition.call());
    }

    /** What the server wrote to its log so far (requests, replies and SMS codes). */
    public String log() throws Exception {
        return log.toString("UTF-8");
    }

    /** The last code the server sent to the number for the purpose ("sign-up", "find-login-password"). */
    public String smsCode(String mobile, String purpose) throws Exception {
        Matcher m = Pattern.compile("to " + mobile + ": " + purpose + " code (\\d{6})").matcher(log());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Registers the number with the password through the app's own requests; gives the session the server issued. */
    public JSONObject signUp(FragmentActivity activity, String mobile, String password) throws Exception {
        final JSONObject[] session = {null};
        DefaultCallback callback = new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request request) {
                session[0] = ((ResponseData) request).data;
            }
        };
        UserRequests.sendSignUpSmsCode(activity, callback, mobile).execute();
        await(() -> session[0] != null);
        session[0] = null;
        UserRequests.newUserSignUp(activity, callback, mobile, smsCode(mobile, "sign-up"),
                PasswordEncryptor.encrypt(password)).execute();
        await(() -> session[0] != null);
        return session[0];
    }

    /** Undoes PasswordEncryptor.encrypt with the private half the server stand-in holds. */
    public static String decrypt(String base64) throws Exception {
        Scanner key = new Scanner(AppServer.class.getResourceAsStream("login_private.key"), "UTF-8").useDelimiter("\\A");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key.next().trim()))));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), "UTF-8");
    }

    /** A click as if the last was long ago, so the screens' double-click guard lets it through. */
    public static void click(View view) {
        try {
            Field last = BaseActivity.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Types the text (lower-case letters and digits) on the keyboard the field opens when focused. */
    public static void type(SecurityEditText field, String text) {
        field.release();
        field.clearFocus();
        field.requestFocus();
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : text.toCharArray()) {
            assertTrue("no key " + c, press(keys, c == ' ' ? "空格" : String.valueOf(c)));
        }
    }

    private static boolean press(View root, String label) {
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            root.performClick();
            return true;
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (press(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
