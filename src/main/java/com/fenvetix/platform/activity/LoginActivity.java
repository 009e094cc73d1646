/*
 * Runs a two-tab login and registration screen. Tab taps swap the visible form and slide an
 * indicator, and each password field takes input through a security keyboard bound by name. Each
 * submit validates input locally, encrypts the password and sends a request. Its success handler
 * copies the returned token, phone and user flag into the shared session, saves it and marks it
 * active. Login then closes the screen, while registration first opens an identity page.
 * Verification codes are throttled by a flag and a 60-second countdown, and pause and resume move
 * the root layout up and back.
 */
package com.fenvetix.platform.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.ui.common.DensityUtils;
import com.fenvetix.foundation.util.PhoneUtil;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.common.PreferenceHelper;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboard;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardBinder;
import com.fenvetix.platform.config.RequestConfig;
import com.fenvetix.platform.config.ResponseData;
import com.fenvetix.platform.request.UserRequests;
import com.fenvetix.platform.session.SessionHolder;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.weex.WeexActivity;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /** 安全键盘名称 */
    private final String loginKeyName = "loginSecurityName";
    /**
     * Must equal the literal passed to getSecurityText in onRegisterClick, or the typed password
     * cannot be read back.
     */
    private final String registerKeyName = "registerSecurityName";

    /** 键盘移动位置 */
    private int keyboardShiftPx = 0;
    /** 用户协议默认同意 */
    private boolean agreed = true;

    /**
     * Set just before starting the agreement page or the forget-password page. The onPause that
     * follows reads them to skip the layout shift, then clears both, so each flag affects only one
     * pause.
     */
    private boolean launchingWeex = false;
    private boolean launchingForget = false;

    /** tab切换 */
    private TextView tabIndicator;
    private TextView leftTab;
    private TextView rightTab;

    /** 登录输入部分 */
    private RelativeLayout loginLayout;
    private SecurityEditText loginPassword;
    private SecurityKeyboard loginKeyboard;
    private Button loginButton;
    private EditText loginPhone;
    private RelativeLayout forgetPasswordLayout;

    private RelativeLayout registerLayout;
    /** 注册输入部分 */
    private SecurityEditText registerPassword;
    private SecurityKeyboard registerKeyboard;
    private Button registerButton;
    private EditText registerPhone;
    private EditText registerCode;
    /** 获取验证码 */
    private TextView getCodeText;

    private ImageView agreeCheckbox;
    private TextView agreementLink;
    private RelativeLayout rootLayout;

    @Override
    protected boolean isRequired2Login() {
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.login);
        navigationBar.setTitle("");
        hideNavigationBarShadow();
        // Order matters: the views must be found before initListeners attaches listeners to
        // them.
        initViews();
        initListeners();
        // Converted once at setup. For example, on a 2.0 density screen the 120 dp shift becomes
        // 240 px.
        keyboardShiftPx = DensityUtils.dpToPx(120.0F, this);
        // Pan mode moves the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /** 初始化控件 */
    private void initViews() {
        tabIndicator = (TextView) findViewById(R.id.tv_tab_line_left);
        leftTab = (TextView) findViewById(R.id.tv_tab_left);
        rightTab = (TextView) findViewById(R.id.tv_tab_right);
        loginLayout = (RelativeLayout) findViewById(R.id.rlay_login_root);
        registerLayout = (RelativeLayout) findViewById(R.id.rlay_register_root);
        loginPassword = (SecurityEditText) findViewById(R.id.et_login_pwd);
        // The name bound here is the same one passed to getSecurityText in onLoginClick.
        loginKeyboard = SecurityKeyboardBinder.bind(loginPassword,
                loginKeyName);
        loginPassword.setKeyboard(loginKeyboard);

        registerPassword = (SecurityEditText) findViewById(R.id.et_register_pwd);
        registerKeyboard = SecurityKeyboardBinder.bind(registerPassword,
                registerKeyName);
        registerPassword.setKeyboard(registerKeyboard);
        rootLayout = (RelativeLayout) findViewById(R.id.rlay_root);
        loginButton = (Button) findViewById(R.id.login);
        registerButton = (Button) findViewById(R.id.register);
        loginPhone = (EditText) findViewById(R.id.et_login_phone);
        registerPhone = (EditText) findViewById(R.id.et_register_phone);
        getCodeText = (TextView) findViewById(R.id.tv_get_msg_code);
        registerCode = (EditText) findViewById(R.id.et_register_msg);
        agreeCheckbox = (ImageView) findViewById(R.id.iv_agree_checkbox);
        agreementLink = (TextView) findViewById(R.id.tv_register_agreement);
        forgetPasswordLayout = (RelativeLayout) findViewById(R.id.rlay_forget_pwd);
    }

    /**
     * All eight views use this activity as their click listener. onViewClick tells them apart by
     * the same ids.
     */
    private void initListeners() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreeCheckbox.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        forgetPasswordLayout.setOnClickListener(this);
    }

    /**
     * Tapping register while the agreement is unchecked does nothing and shows no message; the
     * checkbox branch only swaps images and flips agreed. The agreement and forget-password
     * branches set their launch flag before startActivity, so the onPause that follows does not
     * shift the layout.
     */
    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.tv_tab_left) {
            switchToLoginTab();
            hideSoftKeyboard(registerPhone, this);
            hideSoftKeyboard(registerCode, this);
        } else if (view.getId() == R.id.tv_tab_right) {
            switchToRegisterTab();
            hideSoftKeyboard(loginPhone, this);
        } else if (view.getId() == R.id.login) {
            onLoginClick();
        } else if (view.getId() == R.id.register) {
            if (agreed) {
                onRegisterClick();
            }
        } else if (view.getId() == R.id.iv_agree_checkbox) {
            if (agreed) {
                agreeCheckbox.setImageResource(R.drawable.uncheck);
                registerButton
                        .setBackgroundResource(R.drawable.common_btn_disable);
                agreed = false;
            } else {
                agreeCheckbox.setImageResource(R.drawable.check);
                registerButton.setBackgroundResource(R.drawable.common_btn);
                agreed = true;
            }
        } else if (view.getId() == R.id.tv_register_agreement) {
            Intent intent = new Intent(this, WeexActivity.class);
            Bundle bundle = new Bundle();
            // The agreement page receives its target as a small JSON string under "data", wrapped
            // in a bundle with the business type.
            bundle.putString("data",
                    "{\"url\":\"module/agreement/userRegister.html\"}");
            intent.putExtra("BUSINESS_TYPE_KEY", "weex:agreement.show");
            intent.putExtra("BUSINESS_BUNDLE_KEY", bundle);
            launchingWeex = true;
            startActivity(intent);
        } else if (view.getId() == R.id.tv_get_msg_code) {
            requestVerifyCode();
        } else if (view.getId() == R.id.rlay_forget_pwd) {
            launchingForget = true;
            startActivity(new Intent(this, Forgetpassword.class));
        }
    }

    /** 切换到登录页 */
    private void switchToLoginTab() {
        leftTab.setTextColor(Color.parseColor("#54AEBA"));
        rightTab.setTextColor(Color.parseColor("#9B9B9B"));
        loginLayout.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.GONE);

        // Starting from the current translation lets a tap during a running slide continue from
        // where the indicator is.
        float fromX = tabIndicator.getTranslationX();
        float toX = 0;
        ObjectAnimator oa = ObjectAnimator.ofFloat(tabIndicator, "translationX", fromX, toX);
        oa.setDuration(300);
        oa.start();
    }

    /** 切换到注册页 */
    private void switchToRegisterTab() {
        leftTab.setTextColor(Color.parseColor("#9B9B9B"));
        rightTab.setTextColor(Color.parseColor("#54AEBA"));
        loginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);

        float fromX = tabIndicator.getTranslationX();
        // The indicator slides by its own measured width. Before it has been measured that width
        // is 0, so it does not move.
        float toX = tabIndicator.getMeasuredWidth();
        ObjectAnimator oa = ObjectAnimator.ofFloat(tabIndicator, "translationX", fromX, toX);
        oa.setDuration(300);
        oa.start();
    }

    private void onLoginClick() {
        String phoneNumber = loginPhone.getText().toString().trim();
        String password = loginPassword.getSecurityText("loginSecurityName").trim();
        if (validateLoginInput(phoneNumber, password)) {
            submitLogin(phoneNumber, password);
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. Login needs
     * only 6 or more characters, so "abc123" passes here but would fail the 8-character minimum of
     * registration.
     */
    private boolean validateLoginInput(String phoneNumber, String password) {
        if (phoneNumber.length() <= 0) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        }
        if (!PhoneUtil.isValid(phoneNumber)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return false;
        }
        if (password.length() <= 0) {
            ToastUtil.show(this, "请输入密码");
            return false;
        }
        if (password.length() < 6) {
            ToastUtil.show(this, "密码长度不能小于6位,请重新输入");
            return false;
        }

        return true;
    }

    /**
     * The password is encrypted before it is handed to the request, so the plain text is never
     * passed to UserRequests.
     */
    private void submitLogin(String phoneNumber, String password) {

        //密码加密
        String passwordEncrypt = PasswordEncryptor.encrypt(password);
        RequestConfig request = UserRequests.loginWithMobile(this, new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request request) {
                super.onSuccessResponse(request);
                JSONObject data = ((ResponseData) request).data;

                // optString gives an empty string for a missing key, so each field below
                // overwrites the session only when the response carried a non-empty value.
                // Otherwise the earlier value stays.
                String phone = data.optString("mobilePhone");
                String token = data.optString("accessToken");
                String userFlag = data.optString("userFlag");

                SessionHolder sessionHolder = ApplicationEx.getInstance().getComponentManager();
                UserSession session = sessionHolder.getSession();
                if (token != null && token.length() != 0) {
                    session.setAccessToken(token);
                }
                if (phone != null && phone.length() != 0) {
                    session.setPhoneNumber(phone);
                }
                if (userFlag != null && userFlag.length() != 0) {
                    session.setUserFlag(userFlag);
                }
                session.save();

                sessionHolder.setSession(session);
                sessionHolder.setActive(true);

                // The review state is stored under "reviewStatus" only when present, so a
                // previously saved value survives a response without it.
                String reviewStatus = data.optString("_appAuditState");
                if (reviewStatus != null && reviewStatus.length() != 0) {
                    PreferenceHelper.getInstance().putString("reviewStatus", reviewStatus);
                }
                LoginActivity.this.finish();
            }
        }, phoneNumber, passwordEncrypt);
        request.execute();
    }

    private void onRegisterClick() {
        String phoneNumber = registerPhone.getText().toString().trim();
        String verificationCode = registerCode.getText().toString().trim();
        String password = registerPassword.getSecurityText("registerSecurityName").trim();
        if (validateRegisterInput(phoneNumber, verificationCode, password)) {
            submitRegister(phoneNumber, verificationCode, password);
        }
    }

    /**
     * Rules run in order: a non-empty valid phone, a code of exactly 6 characters, a password of 8
     * to 30 characters, then the letter, digit, repeated-run and sequence checks, and finally the
     * space check. A password containing a space gets that message only after it has passed all
     * earlier checks.
     */
    private boolean validateRegisterInput(String phoneNumber,
            String verificationCode, String password) {
        if (phoneNumber.length() <= 0) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        }
        if (!PhoneUtil.isValid(phoneNumber)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return false;
        }
        if (verificationCode.length() != 6) {
            ToastUtil.show(this, "请输入6位验证码");
            return false;
        }
        if (password.length() <= 0) {
            ToastUtil.show(this, "请输入密码");
            return false;
        }

        if (password.length() < 8) {
            ToastUtil.show(this, "密码长度不能小于8位,请重新输入");
            return false;
        }
        if (password.length() > 30) {
            ToastUtil.show(this, "密码长度不能大于30位,请重新输入");
            return false;
        }
        if (StringUtils.isAllLetters(password)) {
            ToastUtil.show(this, "登录密码不能全为字母");
            return false;
        }
        if (StringUtils.isAllDigits(password)) {
            ToastUtil.show(this, "登录密码不能全为数字");
            return false;
        }
        if (StringUtils.hasRepeatedRun(password)) {
            ToastUtil.show(this, "登录密码中不能包含5位以上连续相同的字符");
            return false;
        }
        if (StringUtils.isConsecutiveSequence(password)) {
            ToastUtil.show(this, "登录密码不能为连续字符");
            return false;
        }
        if (password.contains(" ")) {
            ToastUtil.show(this, "请输入正确的8\u201330位密码");
            return false;
        }
        return true;
    }

    private void submitRegister(String phoneNumber, String verificationCode,
            String password) {

        //密码加密
        String passwordEncrypt = PasswordEncryptor.encrypt(password);

        // Registration success updates the session the same way login does. It then opens the
        // identity authorization page and finishes this screen, so going back from there does not
        // return to this form.
        RequestConfig request = UserRequests.newUserSignUp(this, new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request request) {

                super.onSuccessResponse(request);

                JSONObject data = ((ResponseData) request).data;

                String phone = data.optString("mobilePhone");
                String token = data.optString("accessToken");
                String userFlag = data.optString("userFlag");

                SessionHolder sessionHolder = ApplicationEx.getInstance().getComponentManager();
                UserSession session = sessionHolder.getSession();

                if (token != null && token.length() != 0) {
                    session.setAccessToken(token);
                }
                if (phone != null && phone.length() != 0) {
                    session.setPhoneNumber(phone);
                }
                if (userFlag != null && userFlag.length() != 0) {
                    session.setUserFlag(userFlag);
                }

                session.save();

                sessionHolder.setSession(session);
                sessionHolder.setActive(true);

                ToastUtil.show(LoginActivity.this, "注册成功");
                Intent intent = new Intent(LoginActivity.this, WeexActivity.class);
                intent.putExtra("BUSINESS_TYPE_KEY", "weex:faceRecognition.idAuthorization");
                LoginActivity.this.startActivity(intent);

                LoginActivity.this.finish();



            }
        }, phoneNumber, verificationCode, passwordEncrypt);
        request.execute();
    }

    /**
     * Built in an instance initializer, so it exists before onCreate. It only touches getCodeText
     * once started, which happens after initViews has set that field.
     */
    private CountDownTimer countDownTimer;
    /**
     * False from the moment a code request is sent until it fails or the countdown ends. This
     * blocks a second SMS request while one is pending or cooling down.
     */
    private boolean codeCanSend = true;

    {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division drops the fraction; 59400 ms left shows "59S".
                getCodeText.setText(l / 1000 + "S");
            }

            @Override
            public void onFinish() {
                getCodeText.setBackgroundResource(R.drawable.common_button_bg);
                getCodeText.setText("获 取");
                codeCanSend = true;
            }
        };
    }

    /**
     * A phone number that fails validation returns before the flag is cleared, so the user can
     * retry at once. A tap while a request is pending returns at the first check. Success starts
     * the 60-second countdown and greys the button, and failure reopens sending straight away.
     */
    private void requestVerifyCode() {
        if (!codeCanSend) {
            return;
        }
        String phoneNumber = registerPhone.getText().toString().trim();
        if (phoneNumber.length() <= 0) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        if (!PhoneUtil.isValid(phoneNumber)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        codeCanSend = false;
        RequestConfig request = UserRequests.sendSignUpSmsCode(this, new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request request) {
                super.onSuccessResponse(request);
                countDownTimer.start();
                getCodeText.setBackgroundResource(R.drawable.common_button_grey_bg);
                ToastUtil.show(LoginActivity.this, "发送成功");

            }

            @Override
            public void onFailureResponse(Request request, Throwable e) {
                super.onFailureResponse(request, e);
                codeCanSend = true;
            }
        }, phoneNumber);
        request.execute();
    }

    @Override
    public void onPause() {
        // The shift is applied before the base pause runs.
        applyKeyboardShift();
        super.onPause();
    }

    @Override
    public void onResume() {
        resetKeyboardShift();
        super.onResume();
    }

    /**
     * The root is moved up by a negative top margin; with 240 px the margin becomes -240. This is
     * skipped only when leaving for the agreement or forget-password page. The cast requires the
     * root's parent to use FrameLayout parameters.
     */
    private void applyKeyboardShift() {

        if (!launchingWeex && !launchingForget) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            params.topMargin = -keyboardShiftPx;
            rootLayout.requestLayout();
        }

        launchingWeex = false;
        launchingForget = false;
    }

    /**
     * Runs on every resume whether or not a shift was applied, so the form always comes back at
     * its normal position.
     */
    private void resetKeyboardShift() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.topMargin = 0;
        rootLayout.requestLayout();
    }

    @Override
    protected void onStop() {
        // Both password fields are released on every stop, not only at destroy. onDestroy later
        // dismisses their keyboards.
        loginPassword.release();
        registerPassword.release();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        loginKeyboard.dismiss();
        registerKeyboard.dismiss();
        // Cancelling stops onTick and onFinish from updating the button of a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Does nothing when either argument is null. Otherwise it asks the input method to hide the
     * soft keyboard for the window that holds the field, with no flags.
     */
    public static void hideSoftKeyboard(EditText editText, Context context) {
        if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
