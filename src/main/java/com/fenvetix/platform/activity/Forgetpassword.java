/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, and
 * submits the code for server verification before moving to ForgetpasswordTwo with the phone
 * number. A successful send starts a background CountdownTask that posts a message each second.
 * The main-thread handler decrements countdown and shows the remaining seconds on the code button
 * until it reaches zero. The requesting flag and the live countdown thread together block repeat
 * sends, and codeSent blocks verification until one send has succeeded.
 */
package com.fenvetix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.HttpRequest;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.foundation.util.PhoneUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.request.UserRequests;

/**
 * 忘记密码界面（忘记密码部分之一）
 */
public class Forgetpassword extends BaseActivity {
    /**
     * Seconds between allowed sends; countdown starts at this value and is reset to it once it has
     * run down.
     */
    private static int COUNTDOWN_SECONDS = 60;// 定时器时间
    private boolean codeSent=false;
    private boolean requesting = false;
    private Thread countdownThread;
    private int countdown = COUNTDOWN_SECONDS;
    private Button nextButton;// 下一步
    private TextView codeButton;// 获取验证码按钮
    private EditText phoneEdit;// 手机号输入框
    private EditText codeEdit;// 验证码输入框

    private String code;// 验证码
    private String phone;// 手机号

    @Override
    protected boolean isRequired2Login() {
        return false;
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views; message 3 is
     * the one-second tick. Example: after a send, countdown goes from 60 to 59 on the first tick
     * and the button shows 59S; the sixtieth tick brings it to 0 and restores the button text and
     * background.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 3: {
                    countdown--;
                    if (countdown <= 0) {
                        codeButton.setText("获取");
                        codeButton.setBackgroundResource(R.drawable.common_button_bg);
                    } else {
                        codeButton.setText(countdown + "S");
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgetpassword);
        navigationBar.setTitle("");
        this.hideNavigationBarShadow();

        nextButton = (Button) findViewById(R.id.id_forget_next);
        codeButton = (TextView) findViewById(R.id.id_forget_get_code);
        phoneEdit = (EditText) findViewById(R.id.id_forget_phone);
        codeEdit = (EditText) findViewById(R.id.id_forget_code);

        codeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // The interrupt ends the sleeping task, and clearing queued ticks keeps the handler from
        // updating the views of a destroyed activity.
        handler.removeMessages(3);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_forget_next) {
            onNextClick();
        } else if (v.getId() == R.id.id_forget_get_code) {
            onGetCodeClick();
        }
    }

    /**
     * 校验手机号和验证码，通过后进入重置密码界面
     */
    private void onNextClick() {
        phone = phoneEdit.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.show(this, "请输入手机号");
        } else if (!PhoneUtil.isValid(phone)) {
            ToastUtil.show(this, "请输入正确的手机号");
        } else {
           // Until a send has succeeded, the code field is not read, and the same prompt as for a
           // wrong-length code is shown.
           if(!codeSent){
               ToastUtil.show(Forgetpassword.this, "请输入6位验证码");
           }else {
               code = codeEdit.getText().toString().trim();
               if (code.length() != 6) {
                   ToastUtil.show(Forgetpassword.this, "请输入6位验证码");
               } else {
                   // The next screen opens only if the server accepts this phone and code; on
                   // failure the screen stays as it is, and any handling is left to
                   // DefaultCallback.
                   UserRequests.verifyFindLoginPwdSmsCode(Forgetpassword.this, new DefaultCallback() {
                       @Override
                       public void onSuccessResponse(Request request) {
                           super.onSuccessResponse(request);
                           Intent resetIntent = new Intent(Forgetpassword.this, ForgetpasswordTwo.class);
                           resetIntent.putExtra("phoneNum", phone);
                           startActivity(resetIntent);
                       }

                       @Override
                       public void onFailureResponse(Request request, Throwable error) {
                           super.onFailureResponse(request, error);
                       }
                   }, phone, code).execute();
               }
           }
        }
    }

    /**
     * 获取验证码的点击事件
     */
    private void onGetCodeClick() {
        // A finished countdown (0) is reset to full so a new code can be requested; while
        // counting or while a request is pending, the click does nothing.
        if (requesting || (countdownThread != null && countdownThread.isAlive())) {
            return;
        }
        if (countdown < 1) {
            countdown = COUNTDOWN_SECONDS;
        }

        // Only a full countdown allows a request, so a value between 1 and 59 with no live thread
        // still ignores the click.
        if (countdown == COUNTDOWN_SECONDS) {
            phone = phoneEdit.getText().toString().trim();
            if (phone.isEmpty()) {
                ToastUtil.show(this, "请输入手机号");
            } else if (!PhoneUtil.isValid(phone)) {
                ToastUtil.show(this, "请输入正确的手机号");
            } else {
                requestSmsCode();
            }
        }
    }

    /**
     * 请求发送验证码，成功后开始倒计时
     */
    private void requestSmsCode() {
        // Set before the call and cleared on success, failure and cancel, so at most one send is
        // in flight.
        requesting = true;
        UserRequests.sendFindLoginPwdSmsCode(this, new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request request) {
                super.onSuccessResponse(request);
                requesting = false;
                // The countdown starts only once the server confirms the send; a failed send
                // leaves countdown at its full value, so the user can retry at once.
                countdownThread = new Thread(new CountdownTask());
                countdownThread.start();
                ToastUtil.show(Forgetpassword.this, "发送成功");
                codeSent=true;
                codeButton.setBackgroundResource(R.drawable.common_button_grey_bg);
            }

            @Override
            public void onFailureResponse(Request request, Throwable error) {
                super.onFailureResponse(request, error);
                requesting = false;
            }

            @Override
            public void onCancel(HttpRequest request) {
                super.onCancel(request);
                requesting = false;
            }
        }, phone).execute();

    }

    private class CountdownTask implements Runnable {

        @Override
        public void run() {
            while (countdown > 0) {
                try {
                    // Sleeps before posting, so the first tick comes one second after the send
                    // succeeds; an interrupt during the sleep ends the task.
                    Thread.sleep(1 * 1000);
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (InterruptedException ex) {
                    return;
                } catch (Exception ex) {
                }
            }
        }
    }
}
