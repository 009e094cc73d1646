package com.fenvetix.platform.request;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.platform.config.RequestConfig;

/**
 * 用户账户及地区查询相关请求
 */
public class UserRequests {


    /**
     * Sends the business id under the key "BusId" with a capital B. This spelling is the wire
     * name, so it must not be renamed to match Java style. The value is added as given, with no
     * null or empty check here.
     */
    public static RequestConfig queryCity(
            FragmentActivity activity, DefaultCallback callback, String BusId) {
        RequestConfig config = new RequestConfig(activity, callback);

        config.addParam("BusId", BusId);

        config.setPath("msvr://insurance/queryCity.do");
        return config;
    }

    /**
     * Same "BusId" parameter as queryCity; only the path differs.
     */
    public static RequestConfig queryCountry(
            FragmentActivity activity, DefaultCallback callback, String BusId) {
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("BusId", BusId);

        config.setPath("msvr://insurance/queryCountry.do");
        return config;
    }

    /**
     * No parameters are added, so the path alone identifies the operation.
     */
    public static RequestConfig logout(
            FragmentActivity activity, DefaultCallback callback) {
        // 用户注销登录
        RequestConfig config = new RequestConfig(activity, callback);
        config.setPath("logout.do?_t=json");
        return config;
    }

    /**
     * Sends only the phone number. verifyFindLoginPwdSmsCode and setLoginPwd send it under the
     * same "mobilePhone" key, so all three requests identify the user the same way.
     */
    public static RequestConfig sendFindLoginPwdSmsCode(
            FragmentActivity activity, DefaultCallback callback, String mobilePhone) {
        // 发送找回登录密码短信验证码
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("mobilePhone", mobilePhone);

        config.setPath("sendFindLoginPwdSmsCode.do?_t=json");
        return config;
    }

    /**
     * Both values go out as given; checking the code is left to the server response delivered to
     * the callback.
     */
    public static RequestConfig verifyFindLoginPwdSmsCode(
            FragmentActivity activity, DefaultCallback callback, String mobilePhone, String verifyCode) {
        // 校验找回登录密码短信验证码
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("mobilePhone", mobilePhone);
        config.addParam("verifyCode", verifyCode);

        config.setPath("verifyFindLoginPwdSmsCode.do?_t=json");
        return config;
    }

    /**
     * The signature takes confirmPassword before password, so callers must pass arguments in that
     * order. Nothing here checks that the two match.
     */
    public static RequestConfig setLoginPwd(
            FragmentActivity activity, DefaultCallback callback, String mobilePhone, String confirmPassword, String password) {
        // 设置登录密码
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("mobilePhone", mobilePhone);
        config.addParam("confirmPassword", confirmPassword);
        config.addParam("password", password);
        config.setPath("setLoginPwd.do?_t=json");
        return config;
    }

    /**
     * This is the only method that uses the three-argument RequestConfig constructor, which passes
     * isAutoCheck through unchanged. The callback also comes last in this signature, unlike every
     * other method in this class.
     */
    public static RequestConfig checkUpdate(
            FragmentActivity activity, boolean isAutoCheck, DefaultCallback callback) {
        // 检查更新
        RequestConfig config = new RequestConfig(activity, isAutoCheck, callback);
        config.setPath("checkUpdate.do?_t=json");
        return config;
    }

    /**
     * All three strings are added unchanged, with no encoding or validation in this method.
     */
    public static RequestConfig thirdPartyFreeLogin(
            FragmentActivity activity, DefaultCallback callback, String data, String key, String accessChannel) {
        // 第三方免登录
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("data", data);
        config.addParam("key", key);
        config.addParam("accessChannel", accessChannel);
        config.setPath("thirdPartyFreeLogin.do?_t=json");
        return config;
    }

    /**
     * Unlike setLoginPwd, no phone number is sent, so this request carries only the three password
     * fields.
     */
    public static RequestConfig modifyLoginPwd(
            FragmentActivity activity, DefaultCallback callback, String password, String newPassword, String confirmPassword) {
        // 修改登录密码
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("password", password);
        config.addParam("newPassword", newPassword);
        config.addParam("confirmPassword", confirmPassword);
        config.setPath("modifyLoginPwd.do?_t=json");
        return config;
    }

    public static RequestConfig loginWithMobile(
            FragmentActivity activity, DefaultCallback callback, String mobilePhone, String password) {
        // 手机号登录
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("mobilePhone", mobilePhone);
        config.addParam("password", password);
        config.setPath("loginWithMobile.do?_t=json");
        return config;
    }

    /**
     * Parameters are added in a different order than the signature lists them (password before
     * verifyCode). Only the keys identify each value.
     */
    public static RequestConfig newUserSignUp(
            FragmentActivity activity, DefaultCallback callback, String mobilePhone, String verifyCode, String password) {
        // 注册新用户
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("mobilePhone", mobilePhone);
        config.addParam("password", password);
        config.addParam("verifyCode", verifyCode);
        config.setPath("newUserSignUp.do?_t=json");
        return config;
    }

    /**
     * Sends only the phone number; the matching code later goes to newUserSignUp as "verifyCode".
     */
    public static RequestConfig sendSignUpSmsCode(
            FragmentActivity activity, DefaultCallback callback, String mobilePhone) {
        // 发送注册短信验证码
        RequestConfig config = new RequestConfig(activity, callback);
        config.addParam("mobilePhone", mobilePhone);
        config.setPath("sendSignUpSmsCode.do?_t=json");
        return config;
    }
}
