package com.fenvetix.platform.FileUpgrade;

import com.fenvetix.foundation.fileupgrade.UpgradeMode;
import com.fenvetix.platform.activity.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Registered by each visible BaseActivity. A download that waits to be applied (the engine's
 * sticky UpgradeMode) becomes a sticky UpgradeConfig event, which the activity that is left alone
 * applies; a local file that fails its check (type three) brings the business files back to the
 * bundled set and checks with the server again.
 */
public class UpgradeSubscriber {

    private final BaseActivity activity;

    public UpgradeSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    public void onEventMainThread(UpgradeMode mode) {
        if (activity.isFinishing()) {
            return;
        }
        if (mode.code == 3) {
            UpgradeManager.getInstance().startUpgrade(true);
        } else {
            EventBus.getDefault().removeStickyEvent(mode);
            EventBus.getDefault().postSticky(UpgradeConfigFactory.createConfig());
        }
    }
}
