/*
 * Exposes MD5 hashing and login-password encryption to JavaScript through a Cordova-style plugin.
 * execute matches the action name to a private handler and passes any other name to the
 * superclass. Each handler reads its first argument, transforms it with Md5Util or
 * PasswordEncryptor, and answers through the callback context. A handler returns true only once
 * success has been sent; no state is kept between calls.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaArgs;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.PasswordEncryptor;

import org.json.JSONArray;
import org.json.JSONException;

public class EncryptPlugin extends CordovaPlugin {

    /**
     * These are final fields with literal values, so they count as constants and can serve as case
     * labels in execute.
     */
    private final String md5EncryptAction = "md5Encrypt";
    private final String md5EncryptArrAction = "md5EncryptArr";
    private final String loginPwdEncryptAction = "loginPwdEncrypt";

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case md5EncryptAction:
                return this.md5Encrypt(args, callbackContext);
            case md5EncryptArrAction:
                return this.md5EncryptArray(args, callbackContext);
            case loginPwdEncryptAction:
                return this.encryptLoginPwdArray(args, callbackContext);
        }
        // Unknown action names fall through to the superclass.
        return super.execute(action, args, callbackContext);
    }

    /**
     * 对参数列表进行登录密码加密
     */
    private boolean encryptLoginPwdArray(CordovaArgs args, CallbackContext context){
        boolean result = false;
        if (args != null) {
            try {
                JSONArray plainTxts = args.optJSONArray(0);
                // With no usable array the call fails, whereas md5EncryptArray answers an empty
                // array in the same case.
                if (plainTxts == null) {
                    context.error("invalid argument");
                    return result;
                }
                JSONArray encryptedTxts = new JSONArray();
                for (int i = 0; i < plainTxts.length(); i++) {
                    // Output index i matches input index i, so ["a","b"] yields two encrypted
                    // strings in the same order; optString turns non-string elements into text
                    // first.
                    encryptedTxts.put(i, PasswordEncryptor.encrypt(plainTxts.optString(i)));
                }
                context.success(encryptedTxts);
                result = true;
            } catch (JSONException e) {
                context.error(e.getMessage());
            }
        }
        return result;
    }

    /**
     * MD5加密
     *
     * @param args    js参数
     * @param context js上下文
     * @return 是否顺利结束调用, true为顺利结束, false为参数为空或执行过程中出现异常
     */
    private boolean md5Encrypt(CordovaArgs args, CallbackContext context) {
        boolean result = false;
        if (args != null) {
            try {
                // A missing argument is not rejected; whatever optString returns is hashed.
                String plainTxt = args.optString(0);
                context.success(Md5Util.md5Hex(plainTxt));
                result = true;
            } catch (Exception e) {
                context.error(e.getMessage());
            }
        }
        return result;
    }

    /**
     * 对参数列表内所有成员进行MD5加密
     *
     * @param args    js参数组
     * @param context js上下文
     * @return 是否顺利结束调用, true为顺利结束, false为参数为空或执行过程中出现异常
     */
    private boolean md5EncryptArray(CordovaArgs args, CallbackContext context) {
        boolean result = false;
        if (args != null) {
            try {
                JSONArray plainTxts = args.optJSONArray(0);
                if(plainTxts == null) {
                    // A missing array is not an error: the caller receives [].
                    context.success(new JSONArray());
                    result = true;
                    return result;
                }
                JSONArray encryptedTxts = new JSONArray();
                // The length is read once before the loop.
                for (int i = 0, len = plainTxts.length(); i < len; i++) {
                    encryptedTxts.put(i, Md5Util.md5Hex(plainTxts.optString(i)));
                }
                context.success(encryptedTxts);

                result = true;
            } catch (Exception e) {
                context.error(e.getMessage());
            }
        }
        return result;
    }
}
