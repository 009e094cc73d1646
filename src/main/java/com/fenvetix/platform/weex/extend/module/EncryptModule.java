/*
 * Exposes two Weex methods that turn a string into its MD5 hex digest or its encrypted login
 * password on the native side and pass the result to the given callback. Null input answers an
 * empty string, and the latest callback is kept in a shared field.
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class EncryptModule extends WXModule {
    JSCallback callback;

    @JSMethod
    public void md5Encrypt(String str, JSCallback callback) {
        this.callback = callback;
        if (str == null) {
            this.callback.invoke("");
        } else {
            // Md5Util.md5Hex gives the MD5 digest as hexadecimal text.
            String md5Str = Md5Util.md5Hex(str);
            this.callback.invoke(md5Str);
        }
    }

    @JSMethod
    public void loginPasswordEncrypt(String pwd, JSCallback callback) {
        this.callback = callback;
        if (pwd == null) {
            this.callback.invoke("");
        } else {
            String pwdStr = PasswordEncryptor.encrypt(pwd);
            this.callback.invoke(pwdStr);
        }
    }
}
