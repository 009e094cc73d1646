/*
 * A lazily created singleton that starts a security integrity check when the app mode is "2" and
 * reacts only to failures, opening IntegrityActivity if the network is available. The private
 * constructor registers this instance as the checker's listener, so the checker's results arrive
 * in onSuccess and onFailure. The failure response is posted to a Handler bound to the looper of
 * the thread that first called getInstance.
 */
package com.fenvetix.platform.common;

import android.content.Intent;
import android.os.Handler;

import com.fenvetix.foundation.security.IntegrityChecker;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.platform.activity.IntegrityActivity;

/**
 * 鉴证检测管理器
 *
 */
public class IntegrityMonitor implements IntegrityChecker.IntegrityListener {

    private final Handler handler = new Handler();
    private final IntegrityChecker securityChecker = new IntegrityChecker(ApplicationEx.getInstance());

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(final int resultCode) {
        // The launch is posted so it runs on the handler's looper thread rather than inside the
        // listener callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkState.getInstance(ApplicationEx.getInstance()).isNetworkAvailable()) {
                    Intent intent = new Intent(ApplicationEx.getInstance(), IntegrityActivity.class);
                    // The intent is started from the application context, not an activity, and
                    // Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationEx.getInstance().startActivity(intent);
                }
            }
        });

    }

    private IntegrityMonitor() {
        securityChecker.setListener(this);
    }

    private static volatile IntegrityMonitor instance;

    public static IntegrityMonitor getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the volatile field makes the fully built instance visible to other threads.
        if (instance == null) {
            synchronized (IntegrityMonitor.class) {
                if (instance == null) {
                    instance = new IntegrityMonitor();
                }
            }
        }
        return instance;
    }

    public void checkIntegrity() {
        // The mode compare ignores case; any other mode leaves the checker unstarted, so no
        // callback fires.
        if (AppConfig.getMode().equalsIgnoreCase("2")) {
            securityChecker.start();
        }
    }

}
