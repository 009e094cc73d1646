/*
 * Second step of password recovery: reads the phone number passed as phoneNum and takes a new
 * password twice through SecurityEditText fields, each bound to its own SecurityKeyboard.
 * validatePasswords reads both fields by their tags and applies the rules in order, so only the
 * first broken rule is reported. Both values pass through PasswordEncryptor before
 * UserRequests.setLoginPwd sends them. The keyboards are hidden in onStop and released in
 * onDestroy. The root layout is shifted by keyboardOffset in onPause and set back in onResume.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.HttpRequest;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.ui.common.DensityUtils;
import com.fenvetix.foundation.util.InputFilterUtil;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboard;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardBinder;
import com.fenvetix.platform.request.UserRequests;

/**
 * 忘记密码重置密码界面（忘记密码部分之二）
 */
public class ForgetpasswordTwo extends BaseActivity {
    private Intent intent;
    private LinearLayout rootLayout;// 根视图
    private Button resetButton;// 下一步
    private SecurityEditText passwordEdit;// 输入密码框
    private SecurityEditText confirmEdit;// 输入密码确认框
    private String password;// 密码
    private String phone;// 手机号
    private String confirmPassword;// 密码确认
    /**
     * The same tag is passed to SecurityKeyboardBinder.bind and to getSecurityText for each field.
     */
    private final String passwordTag = "forgetPass";
    private final String confirmTag = "forgetPassAgain";
    private SecurityKeyboard passwordKeyboard;
    private SecurityKeyboard confirmKeyboard;
    private int keyboardOffset = 0;

    @Override
    protected boolean isRequired2Login() {
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgetpassword_reset);
        navigationBar.setTitle("");
        this.hideNavigationBarShadow();
        intent = getIntent();
        phone = intent.getStringExtra("phoneNum");
        rootLayout = (LinearLayout) findViewById(R.id.llay_root);
        resetButton = (Button) findViewById(R.id.id_forget_reset_next);
        passwordEdit = (SecurityEditText) findViewById(R.id.id_forget_reset_pwd);
        passwordEdit.setFilters(InputFilterUtil.maxLength(20));
        passwordKeyboard = SecurityKeyboardBinder.bind(passwordEdit, passwordTag);
        passwordEdit.setKeyboard(passwordKeyboard);

        confirmEdit = (SecurityEditText) findViewById(R.id.id_forget_reset_pwd_again);
        confirmEdit.setFilters(InputFilterUtil.maxLength(20));
        confirmKeyboard = SecurityKeyboardBinder.bind(confirmEdit, confirmTag);
        confirmEdit.setKeyboard(confirmKeyboard);
        resetButton.setOnClickListener(this);
        // 120 dp converted to pixels for this screen's density; this is the distance
        // applyKeyboardShift moves the root layout up.
        keyboardOffset = DensityUtils.dpToPx(120.0F, this);
    }

    /**
     * 校验两次输入的密码是否符合规则
     */
    private boolean validatePasswords() {
        boolean result = false;

        password = passwordEdit.getSecurityText(passwordTag).trim();
        confirmPassword = confirmEdit.getSecurityText(confirmTag).trim();

        // The checks run in order and stop at the first failure. Example: "abcdefgh" passes the
        // length checks but fails the all-letters rule, while "abc12345" passes the length, letter
        // and digit checks and goes on to the run and sequence tests.
        if (password.length() == 0) {
            ToastUtil.show(this, "请输入密码");
        } else if (password.length() < 8) {
            ToastUtil.show(this, "密码长度不能小于8位,请重新输入");
        } else if (password.length() > 30) {
            ToastUtil.show(this, "密码长度不能大于30位,请重新输入");
        } else if (StringUtils.isAllLetters(password)) {
            ToastUtil.show(this, "登录密码不能全为字母");
        } else if (StringUtils.isAllDigits(password)) {
            ToastUtil.show(this, "登录密码不能全为数字");
        } else if (StringUtils.hasRepeatedRun(password)) {
            ToastUtil.show(this, "登录密码中不能包含5位以上连续相同的字符");
        } else if (StringUtils.isConsecutiveSequence(password)) {
            ToastUtil.show(this, "登录密码不能为连续字符");
        } else if (password.contains(" ")) {
            ToastUtil.show(this, "请输入正确的8\u201330位密码");
        } else if (!password.equals(confirmPassword)) {
            ToastUtil.show(this, "两次输入的密码不一致");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_forget_reset_next) {
            // Encryption happens only after validation, so the checks see plain text and
            // setLoginPwd receives only encrypted values.
            if (validatePasswords()) {
                setLoginPwd(phone, PasswordEncryptor.encrypt(password), PasswordEncryptor.encrypt(confirmPassword));
            }
        }
    }

    /**
     * 忘记密码重置密码操作
     *
     * @param mobilePhone     手机号
     * @param newPassword     输入密码
     * @param confirmPassword 确认密码
     */
    public void setLoginPwd(String mobilePhone, String newPassword, String confirmPassword) {
        UserRequests
                .setLoginPwd(this, new DefaultCallback() {

                    @Override
                    public void onSuccessResponse(Request request) {
                        super.onSuccessResponse(request);
                        ToastUtil.show(ForgetpasswordTwo.this, "密码修改成功,请重新登录");
                        ApplicationEx.getInstance().finishTop(2);
                    }

                    @Override
                    public void onFailureResponse(Request request,
                                                  Throwable error) {
                        super.onFailureResponse(request, error);
                    }

                    @Override
                    public void onFinish(HttpRequest request) {
                        super.onFinish(request);
                    }

                },
                        mobilePhone, confirmPassword, newPassword).execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides both security keyboards whenever the screen is no longer visible.
        passwordEdit.hideKeyboard();
        confirmEdit.hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        passwordKeyboard.release();
        confirmKeyboard.release();
    }

    @Override
    public void onPause() {
        // Sets the root layout's top margin to minus keyboardOffset before pausing; onResume sets
        // it back to 0, so the page is unshifted while it is in front.
        applyKeyboardShift();
        super.onPause();
    }

    @Override
    public void onResume() {
        resetKeyboardShift();
        super.onResume();

    }

    /**
     * 上移根布局
     */
    private void applyKeyboardShift() {
        // The cast requires the root layout's parent to be a FrameLayout; any other parent type
        // throws ClassCastException here.
        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        rootLayoutParams.topMargin = -keyboardOffset;
        // Changing the margin field alone does not lay the view out again; requestLayout applies
        // it.
        rootLayout.requestLayout();
    }

    /**
     * 恢复根布局位置
     */
    private void resetKeyboardShift() {
        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        rootLayoutParams.topMargin = 0;
        rootLayout.requestLayout();
    }
}
