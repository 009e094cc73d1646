/*
 * Startup screen: it sets the splash layout and hands control to AppStartupManager, whose
 * signature check starts the launch sequence.
 */
package com.fenvetix.occupationCredit.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.occupationCredit.R;
import com.fenvetix.occupationCredit.bll.common.AppStartupManager;

/**
 * 启动页：显示闪屏并开始启动流程
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppStartupManager.create(this).checkSignature();
    }
}
