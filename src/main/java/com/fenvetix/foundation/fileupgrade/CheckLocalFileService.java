/*
 * Checks the signatures of local upgrade files off the main thread and reports the outcome through
 * a handler on the service's own background thread. Each start command hands one check to a new
 * single-thread executor. The worker sends message 1 when the check fails or throws, and 0 when it
 * passes. The handler posts an upgrade event to EventBus only for 1, and in both cases calls
 * stopSelf with that start's id, so the service stops once its most recent start has reported.
 */
package com.fenvetix.foundation.fileupgrade;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckLocalFileService extends Service {

    private ResultHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Result messages are handled on this dedicated looper rather than the main thread.
        // onCreate runs before any onStartCommand, so handler is set before a check can post to
        // it.
        HandlerThread thread = new HandlerThread("CheckLocalFileService",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new ResultHandler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the HandlerThread, and any messages still queued are dropped.
        handler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLocalFile(startId);
        // If the process dies before stopSelf runs, the system restarts the service and delivers
        // the same intent again.
        return START_REDELIVER_INTENT;
    }

    private void checkLocalFile(final int startId) {
        ExecutorService service = Executors.newFixedThreadPool(1);
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UpgradeManager manager = UpgradeManager.getInstance(null);
                    if (!manager.verifySignatures()) {
                        sendResultMessage(1, startId);
                    } else {
                        sendResultMessage(0, startId);
                    }
                } catch (Exception e) {
                    sendResultMessage(1, startId);
                }
            }
        });
        service.shutdown();
    }

    private void sendResultMessage(int what, int startId) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = startId;
        handler.sendMessage(msg);
    }

    private final class ResultHandler extends Handler {

        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                EventBus.getDefault().post(UpgradeMode.createTypeThree());
            }
            stopSelf(msg.arg1);
        }
    }
}
