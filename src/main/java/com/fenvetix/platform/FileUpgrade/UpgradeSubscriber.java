package com.fenvetix.platform.FileUpgrade;

import com.fenvetix.foundation.fileupgrade.UpgradeMode;
import com.fenvetix.platform.activity.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Registered by each visible BaseActivity: it turns the upgrade engine's UpgradeMode events into a
 * sticky UpgradeConfig event, which the activity that is left alone applies.
 */
public class UpgradeSubscriber {

    private final BaseActivity activity;

    public UpgradeSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    public void onEventMainThread(UpgradeMode mode) {
        if (!activity.isFinishing()) {
            EventBus.getDefault().postSticky(UpgradeConfigFactory.createConfig());
        }
    }
}
