/*
 * Sets and clears wall-clock alarms that broadcast a ScheduleDate and a ScheduleAction back to
 * this app, keyed by a caller-chosen identity string. schedule always clears that identity's
 * previous alarm first, then sets a one-shot or repeating alarm depending on the date.
 */
package com.fenvetix.foundation.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class AlarmScheduler {

	private Context context;

	private String action;

	private AlarmManager alarmManager;

	public AlarmScheduler(Context context) {
		this.context = context;
		// schedule and cancel build intents with this same action and package so that their
		// PendingIntents match.
		action = context.getPackageName() + ".schedule";
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public void schedule(String identity, ScheduleDate date, ScheduleAction action) {
		cancel(identity);
		Intent intent = new Intent(this.action).setPackage(context.getPackageName());
		intent.putExtra(AlarmScheduler.class.getName(), identity);
		intent.putExtra(ScheduleDate.class.getName(), date);
		intent.putExtra(ScheduleAction.class.getName(), action);
		// The request code comes from identity.hashCode(), which is how cancel finds this alarm by
		// identity; FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent.
		PendingIntent sender = PendingIntent.getBroadcast(context, identity.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (!date.isRepeating()) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTriggerTime(), sender);
		} else {
			// The interval is fixed when the alarm is set; ScheduleDate.reschedule sets
			// month-based alarms again each time they fire.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTriggerTime(),
					date.getIntervalMillis(), sender);
		}
	}

	public void cancel(String identity) {
		Intent intent = new Intent(this.action).setPackage(context.getPackageName());
		PendingIntent sender = PendingIntent.getBroadcast(context, identity.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(sender);
	}
}
