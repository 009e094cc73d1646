/*
 * Serializable task that an alarm carries in its intent and that ScheduleReceiver runs.
 */
package com.fenvetix.foundation.schedule;

import android.content.Context;

import java.io.Serializable;

public abstract class ScheduleAction implements Serializable{
	public abstract void execute(Context context);
}
