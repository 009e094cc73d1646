/*
 * Each start queues one check on a single worker thread and then asks the service to stop;
 * shutdown in onDestroy still lets an already queued check finish. The check waits 100 ms and then
 * reads the package of the top running task. It posts SafeEvent for this app, for a package listed
 * by SpecialPackageRegistry or for any package whose name contains camera, and HijackEvent
 * otherwise; AgainstHijack receives these events.
 */
package com.fenvetix.foundation.security;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Checks the package of the foreground task and posts a hijack or safe event.
 */
public class AgainstHijackService extends Service {
    private final ExecutorService executor = Executors.newFixedThreadPool(1);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executor.execute(checkTask);
        stopSelf();
        return START_REDELIVER_INTENT;
    }

    private final Runnable checkTask = new Runnable() {

        @Override
        public void run() {
            // Any exception ends the check silently, with no event posted.
            try {
                SystemClock.sleep(100);
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                        .getRunningTasks(1);
                // When no task information is returned, nothing is posted.
                if (runningTaskInfos == null || runningTaskInfos.size() == 0) {
                    return;
                }
                String topPackage = runningTaskInfos.get(0).topActivity
                        .getPackageName();
                // This list stays empty until SpecialPackageRegistry.load has run; until then only
                // this app and packages with camera in their names count as safe.
                List<String> packages = SpecialPackageRegistry.getInstance()
                        .getPackages();
                if (topPackage.equals(getPackageName())) {
                    EventBus.getDefault().post(new SafeEvent());
                } else if (packages.contains(topPackage)
                        || topPackage.contains("camera")) {
                    EventBus.getDefault().post(new SafeEvent());
                } else {
                    EventBus.getDefault().post(new HijackEvent());
                }
            } catch (Exception e) {
            }
        }
    };
}
