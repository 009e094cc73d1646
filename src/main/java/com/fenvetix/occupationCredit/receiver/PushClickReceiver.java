/*
 * Receives the broadcast fired when a push notification is tapped and hands the attached
 * PushMsgInfo to PushNotificationManager.handleClick, deferred through a Handler.
 */
package com.fenvetix.occupationCredit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fenvetix.occupationCredit.bll.common.PushNotificationManager;
import com.fenvetix.occupationCredit.datadefine.PushMsgInfo;

public class PushClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// This is null when the broadcast has no "key_push_info" extra, and such a
				// broadcast is ignored.
				PushMsgInfo pushMsg = intent.getParcelableExtra("key_push_info");
				if(pushMsg != null){
					PushNotificationManager.getInstance().handleClick(context,pushMsg);
				}
			}
		});
	}

	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the receiver. The posted Runnable runs only after onReceive has returned.
	 */
	private Handler handler = new Handler();


}
