/*
 * Stand-in for the app's main API server ("cts"). A request to <action>.do carries _reqKey (the
 * request's AES key, RSA-encrypted with the login public key) and _reqData (the JSON of its
 * parameters, AES-encrypted with that key). The reply is
 * {"retCode":"000000","retMsg":..,"retData":{"_resData":<AES of the result's JSON>}}, retData
 * empty when there is no result, or another retCode with its message:
 *   CT1001 the request can't be decrypted       CT1002 a parameter is missing or wrong
 *   CT1003 the mobile number is registered       CT1004 the SMS code is wrong or expired
 *   CT1005 the password is wrong                 CT1006 the new passwords differ / no code verified
 *   CT1007 the free-login data is invalid        A00045 not logged in (no or unknown token)
 *   A00046 the mobile number is not registered
 * Passwords arrive RSA-encrypted with the login public key. The actions (parameters -> result):
 *   sendSignUpSmsCode(mobilePhone), sendFindLoginPwdSmsCode(mobilePhone): an SMS code to the log
 *   newUserSignUp(mobilePhone, verifyCode, password), loginWithMobile(mobilePhone, password),
 *   thirdPartyFreeLogin(data, key, accessChannel) -> a new session: mobilePhone, loginName,
 *     userId, userFlag, accessToken; the free login's key and data are sealed like _reqKey and
 *     _reqData, data being {"mobilePhone":..}
 *   verifyFindLoginPwdSmsCode(mobilePhone, verifyCode), then within ten minutes
 *   setLoginPwd(mobilePhone, password, confirmPassword): a new password, ending all sessions
 *   modifyLoginPwd(_accessToken, password, newPassword, confirmPassword): the same, logged in
 *   logout(_accessToken): ends the session
 *   checkUpdate(_appVersion) -> version, hasNewVersion "1"/"0" and, when "1", forceUpdate,
 *     desc, size, downloadUrl (app_update.json beside this file)
 */
package com.fenvetix.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.PrintStream;

final class ApiService implements AppServer.Service {

    private final Accounts accounts;
    private final ServerCrypto crypto;
    private final PrintStream log;

    ApiService(Accounts accounts, ServerCrypto crypto, PrintStream log) {
        this.accounts = accounts;
        this.crypto = crypto;
        this.log = log;
    }

    @Override
    public String[] paths() {
        return new String[]{"/sendSignUpSmsCode.do", "/newUserSignUp.do", "/loginWithMobile.do", "/logout.do",
                "/sendFindLoginPwdSmsCode.do", "/verifyFindLoginPwdSmsCode.do", "/setLoginPwd.do",
                "/modifyLoginPwd.do", "/checkUpdate.do", "/thirdPartyFreeLogin.do"};
    }

    private static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1).replace(".do", "");
        JSONObject reply;
        try {
            reply = answer(exchange, action);
        } catch (Exception e) {
            log.println("[api] " + action + " failed: " + e);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        log.println("[api] " + action + " -> " + reply.optString("retCode"));
        AppServer.reply(exchange, reply);
    }

    private JSONObject answer(HttpExchange exchange, String action) throws Exception {
        String key;
        JSONObject params;
        try {
            JSONObject body = AppServer.readParams(exchange);
            key = crypto.decryptRsa(body.getString("_reqKey"));
            params = new JSONObject(ServerCrypto.decryptAes(key, body.getString("_reqData")));
        } catch (Exception e) {
            return refused("CT1001", "请求无法解析");
        }
        try {
            JSONObject result = perform(action, params);
            JSONObject retData = new JSONObject();
            if (result != null) {
                retData.put("_resData", ServerCrypto.encryptAes(key, result.toString()));
            }
            return new JSONObject().put("retCode", "000000").put("retMsg", "成功").put("retData", retData);
        } catch (Refusal refusal) {
            return refused(refusal.code, refusal.getMessage());
        }
    }

    private static JSONObject refused(String code, String message) throws JSONException {
        return new JSONObject().put("retCode", code).put("retMsg", message).put("retData", new JSONObject());
    }

    private JSONObject perform(String action, JSONObject params) throws Exception {
        switch (action) {
            case "sendSignUpSmsCode": {
                String mobile = mobile(params);
                if (accounts.isRegistered(mobile)) {
                    throw new Refusal("CT1003", "该手机号已注册");
                }
                accounts.sendCode(Accounts.SIGN_UP, mobile);
                return null;
            }
            case "newUserSignUp": {
                String mobile = mobile(params);
                if (accounts.isRegistered(mobile)) {
                    throw new Refusal("CT1003", "该手机号已注册");
                }
                String password = password(params, "password");
                if (!accounts.useCode(Accounts.SIGN_UP, mobile, params.optString("verifyCode"))) {
                    throw new Refusal("CT1004", "验证码错误或已过期");
                }
                accounts.register(mobile, password);
                return session(mobile);
            }
            case "loginWithMobile": {
                String mobile = mobile(params);
                if (!accounts.isRegistered(mobile)) {
                    throw new Refusal("A00046", "用户未注册");
                }
                if (!accounts.checkPassword(mobile, password(params, "password"))) {
                    throw new Refusal("CT1005", "密码错误");
                }
                return session(mobile);
            }
            case "logout":
                accounts.endSession(loggedIn(params));
                return null;
            case "sendFindLoginPwdSmsCode": {
                String mobile = mobile(params);
                if (!accounts.isRegistered(mobile)) {
                    throw new Refusal("A00046", "用户未注册");
                }
                accounts.sendCode(Accounts.FIND_LOGIN_PWD, mobile);
                return null;
            }
            case "verifyFindLoginPwdSmsCode": {
                String mobile = mobile(params);
                if (!accounts.useCode(Accounts.FIND_LOGIN_PWD, mobile, params.optString("verifyCode"))) {
                    throw new Refusal("CT1004", "验证码错误或已过期");
                }
                accounts.allowReset(mobile);
                return null;
            }
            case "setLoginPwd": {
                String mobile = mobile(params);
                String password = newPassword(params, "password", "confirmPassword");
                if (!accounts.isRegistered(mobile) || !accounts.useReset(mobile)) {
                    throw new Refusal("CT1006", "请先验证短信验证码");
                }
                accounts.setPassword(mobile, password);
                return null;
            }
            case "modifyLoginPwd": {
                String mobile = accounts.sessionOf(loggedIn(params));
                if (!accounts.checkPassword(mobile, password(params, "password"))) {
                    throw new Refusal("CT1005", "原密码错误");
                }
                accounts.setPassword(mobile, newPassword(params, "newPassword", "confirmPassword"));
                return null;
            }
            case "checkUpdate":
                return checkUpdate(params.optString("_appVersion"));
            case "thirdPartyFreeLogin": {
                if (params.optString("accessChannel").isEmpty()) {
                    throw new Refusal("CT1002", "缺少接入渠道");
                }
                String mobile;
                try {
                    String key = crypto.decryptRsa(params.getString("key"));
                    mobile = new JSONObject(ServerCrypto.decryptAes(key, params.getString("data")))
                            .getString("mobilePhone");
                } catch (Exception e) {
                    throw new Refusal("CT1007", "免登录信息无效");
                }
                if (!accounts.isRegistered(mobile)) {
                    throw new Refusal("A00046", "用户未注册");
                }
                return session(mobile);
            }
            default:
                throw new Refusal("CT1002", "未知请求");
        }
    }

    /**
     * A new session of the user: what the app keeps of the logged-in user.
     */
    private JSONObject session(String mobile) throws Exception {
        JSONObject user = accounts.user(mobile);
        return new JSONObject().put("mobilePhone", mobile).put("loginName", mobile)
                .put("userId", user.getString("userId")).put("userFlag", user.getString("userFlag"))
                .put("accessToken", accounts.issueToken(mobile));
    }

    /**
     * The latest version from app_update.json against the app's own: hasNewVersion "1" when the
     * latest is newer, forceUpdate "1" when the app is older than minVersion.
     */
    private static JSONObject checkUpdate(String appVersion) throws Exception {
        JSONObject latest = new JSONObject(AppServer.readResource("app_update.json"));
        boolean newer = compareVersions(latest.getString("version"), appVersion) > 0;
        JSONObject result = new JSONObject().put("version", latest.getString("version"))
                .put("hasNewVersion", newer ? "1" : "0");
        if (newer) {
            result.put("forceUpdate", compareVersions(latest.getString("minVersion"), appVersion) > 0 ? "1" : "0")
                    .put("desc", latest.getString("desc")).put("size", latest.getString("size"))
                    .put("downloadUrl", latest.getString("downloadUrl"));
        }
        return result;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(x, i) - number(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String mobile(JSONObject params) throws Refusal {
        String mobile = params.optString("mobilePhone");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal("CT1002", "手机号格式不正确");
        }
        return mobile;
    }

    private String password(JSONObject params, String name) throws Refusal {
        try {
            String password = crypto.decryptRsa(params.getString(name));
            if (!password.isEmpty()) {
                return password;
            }
        } catch (Exception ignored) {
        }
        throw new Refusal("CT1002", "密码无法识别");
    }

    private String newPassword(JSONObject params, String name, String confirmName) throws Refusal {
        String password = password(params, name);
        if (!password.equals(password(params, confirmName))) {
            throw new Refusal("CT1006", "两次输入的密码不一致");
        }
        return password;
    }

    /**
     * The request's access token, when it is a live session's.
     */
    private String loggedIn(JSONObject params) throws Refusal {
        String token = params.optString("_accessToken");
        if (accounts.sessionOf(token) == null) {
            throw new Refusal("A00045", "用户未登录");
        }
        return token;
    }
}
