/*
 * Shows and edits the test server and Sencha settings held in AppConfig, and can be opened without
 * login. The current values fill the form only when AppConfig.debugMode is set. The save button
 * checks both URLs, writes the URLs and three switches back to AppConfig, then closes the screen.
 */
package com.fenvetix.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.ui.component.LabelSwitch;

public class DebugSettingActivity extends BaseActivity {
    @Override
    protected boolean isRequired2Login() {
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.debug_setting);
        navigationBar.setTitle("DebugSetting");

        // With debug mode off, the test fields stay hidden and are not filled from AppConfig.
        int visibility = AppConfig.debugMode ? View.VISIBLE : View.GONE;
        findViewById(R.id.testContainer).setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ((EditText) findViewById(R.id.test_ip)).setText(AppConfig.getTestServerUrl());
            ((LabelSwitch) findViewById(R.id.test_switch)).setState(AppConfig.isTestServerEnabled() ? LabelSwitch.SwitchState.ON : LabelSwitch.SwitchState.OFF);

            ((EditText) findViewById(R.id.sencha_ip)).setText(AppConfig.getSenchaUrl());
            ((LabelSwitch) findViewById(R.id.sencha_switch)).setState(AppConfig.isSenchaEnabled() ? LabelSwitch.SwitchState.ON : LabelSwitch.SwitchState.OFF);
            ((LabelSwitch) findViewById(R.id.sencha_remote_switch)).setState(AppConfig.isSenchaRemoteEnabled() ? LabelSwitch.SwitchState.ON : LabelSwitch.SwitchState.OFF);
        }
        findViewById(R.id.test_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.test_save) {
            String testServerUrl = ((EditText) findViewById(R.id.test_ip)).getText().toString();
            String senchaUrl = ((EditText) findViewById(R.id.sencha_ip)).getText().toString();
            if (!URLUtil.isValidUrl(testServerUrl)) {
                ToastUtil.show(this, "url地址不合法");
                return;
            }
            if (!URLUtil.isValidUrl(senchaUrl)) {
                ToastUtil.show(this, "url地址不合法");
                return;
            }
            AppConfig.setTestServerUrl(testServerUrl);
            AppConfig.setSenchaUrl(senchaUrl);

            // Each switch is stored as true only when its state is ON.
            AppConfig.setTestServerEnabled(((LabelSwitch) findViewById(R.id.test_switch)).getState() == LabelSwitch.SwitchState.ON);
            AppConfig.setSenchaEnabled(((LabelSwitch) findViewById(R.id.sencha_switch)).getState() == LabelSwitch.SwitchState.ON);
            AppConfig.setSenchaRemoteEnabled(((LabelSwitch) findViewById(R.id.sencha_remote_switch)).getState() == LabelSwitch.SwitchState.ON);

            // Reached only after a successful save; an invalid URL keeps the screen open with the
            // toast.
            finish();
        }
    }
}
