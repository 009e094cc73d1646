/*
 * Stand-in for LeanCloud's com.avos.avoscloud.PushService. The push server can't be had, so no
 * connection is kept; a message that reaches the device is handed to onPushMessage, which does
 * what the SDK does with it: a message with an "action" goes out as a broadcast within the app's
 * package (extras com.avos.avoscloud.Channel and com.avos.avoscloud.Data), any other becomes a
 * notification whose tap opens the default push callback activity.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A valid message is dropped without logging while AVInstallation has no context, or when it has
 * no action and no callback class is set. Each notification takes the next id, which is also its
 * PendingIntent request code, so earlier notifications and the extras their taps carry are kept.
 */
public class PushService {
    private static final String NOTIFICATION_CHANNEL = "avoscloud_push";
    private static Class<? extends Activity> defaultPushCallback;
    private static int notificationId;

    public static synchronized void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        AVInstallation.useContext(context);
        defaultPushCallback = cls;
    }

    public static synchronized void onPushMessage(String data) {
        Context context = AVInstallation.getApplicationContext();
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            Log.e("PushService", "bad push message " + data, e);
            return;
        }
        if (context == null) {
            return;
        }
        String channel = json.optString("_channel", null);
        String action = json.optString("action", null);
        Intent intent = new Intent();
        intent.putExtra("com.avos.avoscloud.Channel", channel);
        intent.putExtra("com.avos.avoscloud.Data", data);
        if (action != null) {
            intent.setAction(action);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else if (defaultPushCallback != null) {
            notifyUser(context, json, intent);
        }
    }

    private static void notifyUser(Context context, JSONObject json, Intent intent) {
        intent.setClass(context, defaultPushCallback);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = ++notificationId;
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        CharSequence title = json.optString("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        builder.setContentTitle(title)
                .setContentText(json.optString("alert"))
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
