/*
 * Password-change screen that reads old, new and confirm passwords from three secure input fields,
 * each bound to its own keyboard under a fixed key name. It checks lengths and equality locally,
 * then sends the encrypted values through UserRequests.modifyLoginPwd. On success it shows a toast
 * and opens the login route for a result. Whatever comes back, onActivityResult logs out and
 * finishes every activity except the root.
 */
package com.fenvetix.occupationCredit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.occupationCredit.bll.common.BusinessRouter;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LoginHelper;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboard;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardBinder;
import com.fenvetix.platform.request.UserRequests;

/**
 * 密码设置界面
 */
public class SetPwdActivity extends BaseActivity{
    /**
     * Key names tie each SecurityEditText to its keyboard. The same key must be passed to bind and
     * to getSecurityText for a given field.
     */
    private final String oldSecurityKey = "oldSecurityName";
    private final String newSecurityKey = "newSecurityName";
    private final String confirmSecurityKey = "againSecurityName";


    /**
     * Plain-text values captured on submit and read by validatePasswords. They are encrypted only
     * when handed to the request.
     */
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;

    private TextView accountText;

    private SecurityEditText oldPwdEdit;
    private SecurityEditText newPwdEdit;
    private SecurityEditText confirmPwdEdit;


    private SecurityKeyboard oldPwdKeyboard;
    private SecurityKeyboard newPwdKeyboard;
    private SecurityKeyboard confirmPwdKeyboard;

    private Button submitButton;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pwd);
        navigationBar.setTitle("密码设置");
        initViews();
        initListeners();
        showAccount();
    }


    private void initViews() {
        accountText = (TextView) findViewById(R.id.account);
        oldPwdEdit = (SecurityEditText) findViewById(R.id.old_pwd);
        newPwdEdit = (SecurityEditText) findViewById(R.id.new_pwd);
        confirmPwdEdit = (SecurityEditText) findViewById(R.id.again_pwd);

        // Each field gets its own keyboard. The returned keyboard is set on the field and also
        // kept, so that onDestroy can release it.
        oldPwdKeyboard = SecurityKeyboardBinder.bind(oldPwdEdit, oldSecurityKey);
        oldPwdEdit.setKeyboard(oldPwdKeyboard);
        newPwdKeyboard = SecurityKeyboardBinder.bind(newPwdEdit, newSecurityKey);
        newPwdEdit.setKeyboard(newPwdKeyboard);
        confirmPwdKeyboard = SecurityKeyboardBinder.bind(confirmPwdEdit, confirmSecurityKey);
        confirmPwdEdit.setKeyboard(confirmPwdKeyboard);
        submitButton = (Button) findViewById(R.id.submit);
    }

    private void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    private void showAccount() {
        String account = ApplicationEx.getInstance().getComponent().getPhoneNumber();
        // A null phone number passes through maskPhone unchanged and is concatenated as the text
        // "null".
        accountText.setText("账户：" + maskPhone(account));
    }

    private void onSubmitClick() {
        // trim removes leading and trailing whitespace before validation, so "  abc123  " counts
        // as six characters.
        oldPwd = oldPwdEdit.getSecurityText(oldSecurityKey).trim();
        newPwd = newPwdEdit.getSecurityText(newSecurityKey).trim();
        confirmPwd = confirmPwdEdit.getSecurityText(confirmSecurityKey).trim();
        if (validatePasswords()) {
            // Encryption runs only after validation passes. All three values, the confirmation
            // included, are sent to the server.
            requestChangePassword(PasswordEncryptor.encrypt(oldPwd), PasswordEncryptor.encrypt(newPwd),PasswordEncryptor.encrypt(confirmPwd));
        }

    }

    //密码修改请求
    private void requestChangePassword(String oldPwd, String newPwd,String confirmPwd) {
        UserRequests.modifyLoginPwd(this, new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request request) {
                super.onSuccessResponse(request);
                ToastUtil.show(SetPwdActivity.this, "新密码设置成功请重新登录");
                // Request code 10 is not checked in onActivityResult, so any result that returns
                // to this screen leads to logout and closes the other activities.
                BusinessRouter.launchForResult(SetPwdActivity.this, "login", null, 10);
            }
        }, oldPwd, newPwd, confirmPwd).execute();
    }

    //密码修改成功后返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginHelper.logout((Context) this);
        ApplicationEx.getInstance().finishAllButRoot();
    }

    //密码修改基本规则校验
    private boolean validatePasswords() {

        // Checks run in order and stop at the first failure with a single toast. The old password
        // needs at least 6 characters, the new and confirm passwords at least 8 each, and then the
        // two must match. Old "123456", new "abcdefgh" and confirm "abcdefgi" pass every length
        // check and fail only the final comparison.
        if (oldPwd == null || oldPwd.length() == 0) {
            ToastUtil.show(this, "请输入您原来的密码");
            return false;
        }
        if (oldPwd.length() < 6) {
            ToastUtil.show(this, "旧密码长度不能小于6位,请重新输入");
            return false;
        }
        if (newPwd == null || newPwd.length() == 0) {
            ToastUtil.show(this, "请设置新密码");
            return false;
        }
        if (newPwd.length() < 8) {
            ToastUtil.show(this, "新密码长度不能小于8位,请重新输入");
            return false;
        }

        if (confirmPwd == null || confirmPwd.length() == 0) {
            ToastUtil.show(this, "请再次输入确认新密码");
            return false;
        }
        if (confirmPwd.length() < 8) {
            ToastUtil.show(this, "确认密码长度不能小于8位,请重新输入");
            return false;
        }

        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.show(this, "您2次输入的密码不一致，请重新输入");
            return false;
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any open secure keyboard when the screen leaves the foreground.
        oldPwdEdit.hideKeyboard();
        newPwdEdit.hideKeyboard();
        confirmPwdEdit.hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        // Keyboards are released before super.onDestroy. They exist only once initActivity has run
        // initViews.
        oldPwdKeyboard.release();
        newPwdKeyboard.release();
        confirmPwdKeyboard.release();
        super.onDestroy();
    }


    /**
     * Only an 11-character string is masked, so "12345678901" becomes "123****8901". Null or any
     * other length is returned unchanged.
     */
    private String maskPhone(String mobile) {
        if (mobile != null && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }
        return mobile;
    }
}
