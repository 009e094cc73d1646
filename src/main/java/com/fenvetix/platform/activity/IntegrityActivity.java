/*
 * Shows a portrait-only blocking dialog whose one button asks the application to exit and then
 * closes this screen. Every key event delivered here is consumed, so back cannot dismiss it.
 */
package com.fenvetix.platform.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ApplicationEx;

public class IntegrityActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_dialog_integrity);

    //初始化控件
        initView();
    }

    private void initView() {
        findViewById(R.id.ok) // 确认
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApplicationEx.getInstance().exitApp();
                        IntegrityActivity.this.finish();
                    }
                });
    }

    /**
     * Returning true without calling super keeps back from reaching its default handling. That
     * leaves the button as the only way out.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截所有按键事件
        return true;
    }
}
