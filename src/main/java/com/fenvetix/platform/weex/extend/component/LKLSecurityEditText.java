package com.fenvetix.platform.weex.extend.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboard;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardBinder;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码输入框: typed on the security keyboard. The page never sees the password itself, only its
 * length ("input" events) and its login encryption (getValue).
 */
public class LKLSecurityEditText extends WXComponent<SecurityEditText> {

    private final String securityTag = "weexPassword" + System.identityHashCode(this);
    private SecurityKeyboard keyboard;

    public LKLSecurityEditText(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected SecurityEditText initComponentHostView(Context context) {
        SecurityEditText editText = new SecurityEditText(context);
        keyboard = SecurityKeyboardBinder.bind(editText, securityTag);
        editText.setKeyboard(keyboard);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("length", s.length());
                fireEvent("input", params);
            }
        });
        return editText;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "placeholder":
                getHostView().setHint(WXUtils.getString(param, ""));
                return true;
            case "maxlength":
                int maxLength;
                try {
                    maxLength = Integer.parseInt(WXUtils.getString(param, "0").trim());
                } catch (NumberFormatException e) {
                    maxLength = 0;
                }
                getHostView().setFilters(maxLength > 0
                        ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    /**
     * The typed password encrypted for the login server; "" when nothing is typed.
     */
    @JSMethod
    public void getValue(JSCallback callback) {
        String password = getHostView().getSecurityText(securityTag);
        callback.invoke(password.length() == 0 ? "" : PasswordEncryptor.encrypt(password));
    }

    @Override
    public void destroy() {
        if (keyboard != null) {
            keyboard.release();
        }
        super.destroy();
    }
}
