/*
 * Receives platform action broadcasts and, for the "launcher" action, opens the business type
 * named by the action's data through BusinessRouter; other actions have no effect.
 */
package com.fenvetix.occupationCredit.bll.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.platform.common.PlatFormAction;

public class ClientReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The PlatFormAction is read from the "action_key" extra before the action name is
        // compared.
        PlatFormAction mAction = (PlatFormAction) intent.getParcelableExtra("action_key");
        if (action.equals("com.koala.android.PLATFORM_ACTION")) {
            dispatchAction(context, mAction.getAction(), mAction.getData());
        }
    }

    private void dispatchAction(Context context, String action, Object data) {
        if (action.equals("launcher")) {
            String str = data.toString();
            // A receiver context is not an Activity, so launchWithBundle adds
            // FLAG_ACTIVITY_NEW_TASK.
            BusinessRouter.launch(context, str);
            return;
        }
        if (!"notify".equals(action)) {
            if ("load_url".equals(action)) {
            }
        }
    }
}
