/*
 * Turns a push payload into a system notification and routes a tap on it to the right screen.
 * showFromJson copies the payload fields into a PushMsgInfo and passes it to showNotification,
 * which attaches it to a one-shot broadcast aimed at PushClickReceiver. That receiver calls back
 * into handleClick on the same singleton. handleClick checks the activity stack, foreground state
 * and component-manager activity to choose between cold-starting SplashActivity, opening the
 * message detail, or only recording the message. Every path records the message through
 * setPendingInfo, and requestCode is shared by all notifications.
 */
package com.fenvetix.occupationCredit.bll.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.occupationCredit.activity.SplashActivity;
import com.fenvetix.occupationCredit.datadefine.PushMsgInfo;
import com.fenvetix.occupationCredit.receiver.PushClickReceiver;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.NotificationHelper;
import com.fenvetix.platform.weex.WeexActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationManager {
    /**
     * Holds the most recent message passed to setPendingInfo; each branch of handleClick and
     * openMessageDetail overwrites it.
     */
    private PushMsgInfo pendingInfo;
    private static PushNotificationManager instance = null;
    private boolean busy;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static PushNotificationManager getInstance() {
        if (instance == null) {
            instance = new PushNotificationManager();
        }
        return instance;
    }

    private PushNotificationManager() {

    }

    /**
     * Incremented once per notification so that each PendingIntent gets its own request code. With
     * the same code and an equal intent, getBroadcast would return the existing PendingIntent, and
     * a later notification's tap would carry the earlier message's extras.
     */
    private int requestCode;

    /**
     * isNewMessage picks the id key: "id" for new messages, "pushId" otherwise; missing keys
     * become "". For example, {"id":"42","title":"Hi"} with true gives pushId "42", title "Hi" and
     * alert "".
     */
    public void showFromJson(Context context, JSONObject json, boolean isNewMessage){
        PushMsgInfo msgInfo = new PushMsgInfo();
        if (isNewMessage)
            msgInfo.setPushId(json.optString("id", ""));
        else
            msgInfo.setPushId(json.optString("pushId", ""));
        msgInfo.setTitle(json.optString("title", ""));
        msgInfo.setAlert(json.optString("alert", ""));
        showNotification(context, msgInfo);
    }

    public void showNotification(Context context, PushMsgInfo msgInfo) {

        Intent newIntent = new Intent(context, PushClickReceiver.class);
        // The Parcelable extra is what PushClickReceiver reads back under the same "key_push_info"
        // key.
        newIntent.putExtra("key_push_info", msgInfo);

        // FLAG_ONE_SHOT lets the broadcast fire only once, and FLAG_IMMUTABLE keeps the sender
        // from changing the attached extras.
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode++, newIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.getInstance().showNotification(context, pending, msgInfo.getTitle(), R.drawable.app_icon, msgInfo.getTitle(), msgInfo.getAlert(), 3);
    }
    /**
     * With no activities alive, the message is stored and SplashActivity is cold-started. In the
     * background, it opens the detail directly if the component manager is active, otherwise it
     * goes through the splash. In the foreground but inactive, it is only stored; in the
     * foreground and active, the detail opens at once.
     */
    public void handleClick(Context context, PushMsgInfo msgInfo) {
        if (ApplicationEx.getInstance().isActivityStackEmpty()) {
            setPendingInfo(msgInfo);

            Intent loadMain = new Intent(context, SplashActivity.class);
            // NEW_TASK is required here because the context comes from a broadcast receiver, not
            // an Activity.
            loadMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loadMain);
        } else if (!NetworkState.getInstance(context).isForeground()) {
            setPendingInfo(msgInfo);

            Intent loadMain = new Intent(context, SplashActivity.class);
            if (ApplicationEx.getInstance().getComponentManager().isActive()) {
                openMessageDetail(context,msgInfo);
            } else {
                loadMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loadMain);
            }
        } else if (!ApplicationEx.getInstance().getComponentManager().isActive()) {
            setPendingInfo(msgInfo);
        } else {
            openMessageDetail(context,msgInfo);
        }
    }

    /**
     * Launches WeexActivity for the "weex:msg.msgDetail" business type. The bundle's "data" string
     * is the JSON {"messId": pushId}; for example, pushId "42" gives "{\"messId\":\"42\"}". If the
     * put fails, the bundle is sent without "data". The return value is always 2.
     */
    public int openMessageDetail(Context context,PushMsgInfo msgInfo) {

        setPendingInfo(msgInfo);

        Intent intent = new Intent(context, WeexActivity.class);
        // NEW_TASK is needed because handleClick may pass a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BUSINESS_TYPE_KEY","weex:msg.msgDetail");
        Bundle bundle = new Bundle();
        JSONObject data = new JSONObject();
        try {
            data.put("messId",msgInfo.getPushId());
            bundle.putString("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("BUSINESS_BUNDLE_KEY",bundle);
        context.startActivity(intent);


        return 2;
    }

    private void setPendingInfo(PushMsgInfo msgInfo) {
        pendingInfo = msgInfo;
        // Each recorded message resets busy to false.
        busy = false;
    }
}
