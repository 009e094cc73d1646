package com.fenvetix.platform.common;

import com.fenvetix.server.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Requests encrypted as the app builds them, against the server stand-in found through AppConfig's test server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordEncryptorTest {

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0, null, new PrintStream(log, true, "UTF-8"));
        server.start();
        AppConfig.setTestServerUrl(server.getBaseUrl());
        AppConfig.setTestServerEnabled(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsUpAndLogsInWithEncryptedRequests() throws Exception {
        signUp("13800000001", "abc12345");

        JSONObject reply = call("loginWithMobile", "mobilePhone", "13800000001",
                "password", PasswordEncryptor.encrypt("abc12345"));

        assertEquals("000000", reply.getString("retCode"));
        String token = reply.getJSONObject("data").getString("accessToken");
        assertFalse(token.isEmpty());
        assertEquals("000000", call("logout", "_accessToken", token).getString("retCode"));
        assertEquals("A00045", call("logout", "_accessToken", token).getString("retCode"));
    }

    @Test
    public void refusesAWrongPassword() throws Exception {
        signUp("13800000002", "abc12345");

        JSONObject reply = call("loginWithMobile", "mobilePhone", "13800000002",
                "password", PasswordEncryptor.encrypt("abc12346"));

        assertEquals("CT1005", reply.getString("retCode"));
        assertEquals(0, reply.getJSONObject("retData").length());
    }

    private void signUp(String mobile, String password) throws Exception {
        assertEquals("000000", call("sendSignUpSmsCode", "mobilePhone", mobile).getString("retCode"));
        Matcher code = Pattern.compile("to " + mobile + ": sign-up code (\\d{6})").matcher(log.toString("UTF-8"));
        code.find();
        JSONObject reply = call("newUserSignUp", "mobilePhone", mobile, "verifyCode", code.group(1),
                "password", PasswordEncryptor.encrypt(password));
        assertEquals(mobile, reply.getJSONObject("data").getString("mobilePhone"));
    }

    /** Posts the parameters as RequestParamsBuilder sends them; a reply's _resData comes back decrypted as "data". */
    private JSONObject call(String action, String... keysAndValues) throws Exception {
        JSONObject params = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        String key = PasswordEncryptor.generateKey();
        byte[] body = new JSONObject().put("_reqData", PasswordEncryptor.encrypt(key, params.toString()))
                .put("_reqKey", PasswordEncryptor.encrypt(key)).toString().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getServerUrl() + action + ".do?_t=json").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
        }
        JSONObject reply = new JSONObject(text.toString("UTF-8"));
        String resData = reply.getJSONObject("retData").optString("_resData");
        if (!resData.isEmpty()) {
            reply.put("data", new JSONObject(PasswordEncryptor.decrypt(key, resData)));
        }
        return reply;
    }
}
