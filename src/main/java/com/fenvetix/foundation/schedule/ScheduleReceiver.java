/*
 * Handles alarm broadcasts by unpacking the extras AlarmScheduler wrote. It reschedules first, so
 * the next alarm is set before the action runs, and then calls the action and a subclass hook.
 */
package com.fenvetix.foundation.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String id = intent.getStringExtra(AlarmScheduler.class.getName());
		ScheduleDate date = intent.getParcelableExtra(ScheduleDate.class.getName());
		ScheduleAction action = (ScheduleAction) intent
				.getSerializableExtra(ScheduleAction.class.getName());
		date.reschedule(context, id, action);
		action.execute(context);
		onScheduledTask(context, id);
	}
	
	/**
	 * Empty by default; it is called after the action with the alarm's identity.
	 */
	protected void onScheduledTask(Context context, String id) {
		
	}
}
