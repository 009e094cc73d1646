/*
 * The server stand-in's users, SMS codes and access tokens. Users (mobile number, user id, user
 * flag, salted SHA-256 of the password) are kept in a JSON data file when one is given, otherwise
 * in memory; codes and tokens live as long as the server. An SMS code is six digits, good for five
 * minutes and one use, and is written to the log in place of the SMS gateway.
 */
package com.fenvetix.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class Accounts {

    static final String SIGN_UP = "sign-up";
    static final String FIND_LOGIN_PWD = "find-login-password";

    private static final long CODE_LIFETIME = 5 * 60 * 1000;
    private static final long RESET_LIFETIME = 10 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final File file;
    private final PrintStream log;
    private final JSONObject users;
    /** purpose + " " + mobile -> code and its deadline */
    private final Map<String, Object[]> codes = new HashMap<>();
    /** mobile -> deadline for setting a new password after a verified code */
    private final Map<String, Long> resets = new HashMap<>();
    /** token -> mobile */
    private final Map<String, String> tokens = new HashMap<>();

    Accounts(File file, PrintStream log) throws IOException {
        this.file = file;
        this.log = log;
        try {
            users = file != null && file.exists()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : new JSONObject();
        } catch (JSONException e) {
            throw new IOException(file + " is no users file", e);
        }
    }

    synchronized boolean isRegistered(String mobile) {
        return users.has(mobile);
    }

    synchronized JSONObject user(String mobile) {
        return users.optJSONObject(mobile);
    }

    synchronized void sendCode(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + " " + mobile, new Object[]{code, System.currentTimeMillis() + CODE_LIFETIME});
        log.println("[sms] to " + mobile + ": " + purpose + " code " + code);
    }

    /**
     * A right code is used up; a wrong one leaves it for another try.
     */
    synchronized boolean useCode(String purpose, String mobile, String code) {
        Object[] sent = codes.get(purpose + " " + mobile);
        if (sent == null || (Long) sent[1] < System.currentTimeMillis() || !sent[0].equals(code)) {
            return false;
        }
        codes.remove(purpose + " " + mobile);
        return true;
    }

    synchronized void allowReset(String mobile) {
        resets.put(mobile, System.currentTimeMillis() + RESET_LIFETIME);
    }

    synchronized boolean useReset(String mobile) {
        Long deadline = resets.remove(mobile);
        return deadline != null && deadline >= System.currentTimeMillis();
    }

    synchronized JSONObject register(String mobile, String password) throws IOException, JSONException {
        JSONObject user = new JSONObject();
        user.put("userId", String.valueOf(100001 + users.length()));
        user.put("userFlag", "0");
        users.put(mobile, user);
        setPassword(mobile, password);
        return user;
    }

    synchronized boolean checkPassword(String mobile, String password) {
        JSONObject user = users.optJSONObject(mobile);
        return user != null && user.optString("passwordHash").equals(hash(user.optString("salt"), password));
    }

    /**
     * Also ends every session of the user.
     */
    synchronized void setPassword(String mobile, String password) throws IOException, JSONException {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String saltText = toHex(salt);
        JSONObject user = users.getJSONObject(mobile);
        user.put("salt", saltText);
        user.put("passwordHash", hash(saltText, password));
        tokens.values().removeIf(mobile::equals);
        save();
    }

    synchronized String issueToken(String mobile) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = toHex(bytes);
        tokens.put(token, mobile);
        return token;
    }

    /**
     * The mobile number whose session the token is, or null.
     */
    synchronized String sessionOf(String token) {
        return tokens.get(token);
    }

    synchronized void endSession(String token) {
        tokens.remove(token);
    }

    private void save() throws IOException {
        if (file == null) {
            return;
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(users.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return toHex(digest.digest((salt + password).getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
