/*
 * Posts status-bar notifications through the system NotificationManager. Each notification gets
 * the next id from a static counter, so a new one is added rather than replacing an earlier one.
 * getInstance fetches the manager again on every call and creates the helper lazily, without
 * locking.
 */
package com.fenvetix.platform.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * 状态栏通知辅助类
 *
 */
public class NotificationHelper {
    private static NotificationManager notificationManager = null;
    private static NotificationHelper instance = null;
    private static int notificationId = 256;

    public static NotificationHelper getInstance() {
        notificationManager = (NotificationManager) ApplicationEx.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (instance == null) instance = new NotificationHelper();
        return instance;
    }

    public void showNotification(Context context, PendingIntent pendingIntent, String ticker, int drawableId, String title, String content, int defaults) {

        // 发送通知失败时忽略异常
        try {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(drawableId).setContentTitle(title).setContentText(content).setTicker(ticker)
                    .setWhen(System.currentTimeMillis()).setDefaults(defaults).setSmallIcon(drawableId).setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(nextId(), notificationBuilder.build());
        } catch (Exception e) {
        }

    }

    private int nextId() {
        // Post-increment hands out 256 first, then 257, 258 and so on; the counter is static, so
        // ids stay unique within the process.
        return notificationId++;
    }

}
