/*
 * Turns incoming push broadcasts into notifications. It reads the message text from an intent
 * extra, parses it as JSON and passes it to PushNotificationManager.showFromJson as a new message,
 * so the id is taken from the "id" key.
 */
package com.fenvetix.occupationCredit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.occupationCredit.bll.common.PushNotificationManager;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String channel = intent.getStringExtra("com.avos.avoscloud.Channel");
        String message = intent.getStringExtra("com.avos.avoscloud.Data");
        // An empty or missing action or message ends handling before any parsing.
        if (StringUtils.isEmpty(action) || StringUtils.isEmpty(message)) return;
        if ("com.fenvetix.occupationCredit.action.push".equals(action)) {
            try {
                Logger2.log("PushReceiver", "pushData " + message);
                // For example, message {"id":"7","title":"T","alert":"A"} shows a notification
                // titled "T" with text "A".
                final JSONObject pushData = new JSONObject(message);
                // Any exception, such as malformed JSON, is swallowed, so that message produces no
                // notification.
                PushNotificationManager.getInstance().showFromJson(context, pushData, true);
            } catch (Exception e) {
            }

        }
    }
}
