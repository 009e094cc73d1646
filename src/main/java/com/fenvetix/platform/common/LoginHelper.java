/*
 * Static helpers that end a login session and respond to server error codes saying the session is
 * no longer valid. logout sends a "logout" broadcast, records "login_out" in preferences, clears
 * stored user data, the session and cookies, then sets loggedOut. The two handle methods map a
 * known error code to a default message and return false for unknown codes. "A00045" logs out at
 * once; other codes show a confirm dialog that logs out on a button click, or on dismissal without
 * a click. DialogManager is set disabled while such a dialog is up and re-enabled from its
 * callbacks.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.http2.CookieHelper;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.activity.Forgetpassword;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.weex.WeexActivity;
import com.fenvetix.ui.dialog.AlertDialogFragment;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams;

/**
 * 登录辅助类 处理各种Error，和Logout，下线，弹框之类功能
 *
 */
public class LoginHelper {

    // 执行过 logout 后置为 true
    public static boolean loggedOut = false;

    /**
     * Receivers get the broadcast before the stored data is cleared, and loggedOut is set only
     * after every clearing step has run.
     */
    public static void logout(Context context) {
        sendLogoutBroadcast(context);
        PreferenceHelper.getInstance().putBoolean("login_out", true);
        clearUserData(context);
        loggedOut = true;
    }

    private static void sendLogoutBroadcast(Context context) {
        Intent i = new Intent();
        i.setAction("com.fenvetix.credit.quanoto.credit.fragment");
        i.putExtra("flag", "logout");
        context.sendBroadcast(i);
    }

    /**
     * Only the store and preference step is wrapped: an exception there is reported and swallowed,
     * so the session and cookies below are still cleared.
     */
    public static void clearUserData(Context context) {
        try {
            com.fenvetix.platform.db.CreditUserStore.getInstance().clearLoginState();
            // The phone number is saved under "login_name" after the login state is cleared.
            String loginName = ApplicationEx.getInstance().getComponent().getMobilePhone();
            PreferenceHelper.getInstance().putString("login_name", loginName);
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }

        ApplicationEx.getInstance().getComponentManager().clearSession();
        CookieHelper.clearCookies(CookieHelper.getInstance());
    }

    //判断错误码是否需要强制退到登录界面
    public static boolean isForceLogoutCode(String errorNo){
        // Matches the same ten codes that handleLoginError maps, including the "host_" prefixed
        // ones; errorNo must be non-null because equals is called on it.
        return errorNo.equals("A00045") || errorNo.equals("A00046") || errorNo.equals("A00047") || errorNo.equals("A00048")
                || errorNo.equals("host_C40014") || errorNo.equals("host_C40015") || errorNo.equals("A00001") || errorNo.equals("TS0003")
                 || errorNo.equals("A00069") || errorNo.equals("C40025");
    }

    /**
     * 处理登陆错误码
     */
    public static boolean handleLoginError(final String errorNo, final String errorMessage, final FragmentActivity activity) {
        String meaning = null;

        // Each known code gets a default text, and the server's errorMessage replaces it when that
        // message is non-empty.
        if (errorNo.equals("A00045")){
            meaning = "用户未登录";
        } else  if (errorNo.equals("A00046")){
            meaning = "用户可能在其它地方登录";
        } else  if (errorNo.equals("A00047")){
            meaning = "用户在远程登录";
        } else  if (errorNo.equals("A00048")){
            meaning = "用户已签退";
        } else  if (errorNo.equals("host_C40014")){
            meaning = "用户登录过期";
        } else  if (errorNo.equals("host_C40015")){
            meaning = "用户登录校验失败";
        } else  if (errorNo.equals("A00001")) {
        	meaning = "用户未登录";
        } else  if (errorNo.equals("TS0003")) {
        	meaning = "Token 校验失败";
        } else  if (errorNo.equals("A00069")) {
            meaning = "Mac校验失败";
        } else  if (errorNo.equals("C40025")) {
            meaning = "被其他授信设备删除";
        }

        // A false return tells the caller the code is not a login error, so the caller must handle
        // it another way.
        if (meaning == null) return false;

        // "A00045" logs out directly, with no dialog.
        if (errorNo.equals("A00045")) {
            logout(activity);
        } else {
            DialogManager.getInstance().showConfirm(activity, "提示", StringUtils.isEmpty(errorMessage) ? meaning : errorMessage, new AlertParams.OnButtonClickListener() {

				// If a click is followed by dismissal, this flag stops onDismiss from calling
				// logout a second time.
				private boolean clicked = false;

                @Override
                public void onButtonClick(AlertParams.ButtonType buttonType, AlertDialogFragment dialog) {

					clicked = true;
					DialogManager.getInstance().setDisabled(false);
                    LoginHelper.logout(activity);

                }

                @Override
                public void onDismiss() {
                    if (!clicked) {
                        LoginHelper.logout(activity);
                        DialogManager.getInstance().setDisabled(false);
                    }
                }
            });
            // Disabled only after showConfirm returns; both callbacks set it back to false.
            DialogManager.getInstance().setDisabled(true);
        }

        return true;
    }

    /**
     * Checks six codes, using "C40014" and "C40015" without the "host_" prefix, the same set
     * handleRegisterError maps.
     */
    public static boolean isLoginFailCode(String errorNo){
        return errorNo.equals("A00045") || errorNo.equals("A00046") || errorNo.equals("A00047") || errorNo.equals("A00048")  || errorNo.equals("C40014")|| errorNo.equals("C40015");
    }

    /**
     * 弹出提示直接登录或找回密码的对话框
     */
    public static void showLoginExpiredDialog(final FragmentActivity activity){
    	// The left button opens LoginActivity and the right opens Forgetpassword; both dismiss the
    	// dialog and finish the current activity. Any other button type only re-enables
    	// DialogManager.
    	DialogManager.getInstance().showDialogWithButtons(activity,
				"温馨提示", "亲，您已是考拉成员啦，请直接登录。如果忘记密码，请点击找回密码！", "马上登录",
				"找回密码", new AlertParams.OnButtonClickListener() {

					@Override
					public void onButtonClick(
							AlertParams.ButtonType buttonType,
							AlertDialogFragment dialog) {

						DialogManager.getInstance().setDisabled(false);

						if (buttonType == AlertParams.ButtonType.LEFT_BUTTON) {
							dialog.dismiss();
							Intent login = new Intent(activity, LoginActivity.class);
							activity.startActivity(login);
							activity.finish();
						} else if (buttonType == AlertParams.ButtonType.RIGHT_BUTTON) {
							dialog.dismiss();
							Intent forget_pwd = new Intent(activity, Forgetpassword.class);
							activity.startActivity(forget_pwd);
							activity.finish();
						}

					}

					@Override
					public void onDismiss() {
						DialogManager.getInstance().setDisabled(false);
						super.onDismiss();
					}
				});

		DialogManager.getInstance().setDisabled(true);
    }

    /**
     * 处理错误码，确认后重新打开登录页
     */
    public static boolean handleRegisterError(final String errorNo, final String errorMessage, final FragmentActivity activity) {
        // Works like handleLoginError over the six unprefixed codes, and "A00046" gets its own
        // text here. A button click also finishes every activity except the root and then opens
        // the Weex login page.
        String meaning = null;

        if (errorNo.equals("A00045")){
            meaning = "用户未登录";
        } else  if (errorNo.equals("A00046")){
            meaning = "用户未注册";
        } else  if (errorNo.equals("A00047")){
            meaning = "用户在远程登录";
        } else  if (errorNo.equals("A00048")){
            meaning = "用户已签退";
        } else  if (errorNo.equals("C40014")){
            meaning = "用户登录过期";
        } else  if (errorNo.equals("C40015")){
            meaning = "用户登录校验失败";
        }

        if (meaning == null) return false;

        if (errorNo.equals("A00045")) {
            logout(activity);
        } else {
            DialogManager.getInstance().showConfirm(activity, "提示", StringUtils.isEmpty(errorMessage) ? meaning : errorMessage, new AlertParams.OnButtonClickListener() {

				private boolean clicked = false;

                @Override
                public void onButtonClick(AlertParams.ButtonType buttonType, AlertDialogFragment dialog) {

					clicked = true;
					DialogManager.getInstance().setDisabled(false);
                    LoginHelper.logout(activity);
                    ApplicationEx.getInstance().finishAllButRoot();
                    startWeexLogin(activity);

                }

                @Override
                public void onDismiss() {
                    if (!clicked) {
                        LoginHelper.logout(activity);
                        DialogManager.getInstance().setDisabled(false);
                    }
                }

            });
            DialogManager.getInstance().setDisabled(true);
        }

        return true;
    }

    /**
     * Opens WeexActivity with BUSINESS_TYPE_KEY set to "weex:login.login".
     */
    private static void startWeexLogin(Context activity) {
        Intent intent = new Intent(activity, WeexActivity.class);
        intent.putExtra("BUSINESS_TYPE_KEY", "weex:login.login");
        activity.startActivity(intent);
    }
}
