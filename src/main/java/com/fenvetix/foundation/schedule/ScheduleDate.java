/*
 * Describes when an alarm fires: the next trigger time, an optional repeat period multiplied by an
 * interval, and an expiry time. It travels as a Parcelable extra. On each firing, reschedule
 * either cancels an expired alarm or moves a month-based one forward and sets it again.
 */
package com.fenvetix.foundation.schedule;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public final class ScheduleDate implements Parcelable {

	public enum Period {
		NULL(0),
		SECOND(1000),
		MINUTE(60 * SECOND.millis),
		HOUR(60 * MINUTE.millis),
		DAY(24 * HOUR.millis),
		/**
		 * Intervals never use this 30-day value; getIntervalMillis measures a real calendar month
		 * instead.
		 */
		EVERY_DAY_OF_MONTH(30 * DAY.millis); 

		private long millis;
		
		private Period(long millis) {
			this.millis = millis;
		}
	}
	
	private Period period = Period.NULL;
	private Calendar nextTime;
	private int interval;
	private long expiry = Long.MAX_VALUE;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(period);
		dest.writeSerializable(nextTime);
		dest.writeInt(interval);
		dest.writeLong(expiry);
	}
	
	public static final Parcelable.Creator<ScheduleDate> CREATOR = new Parcelable.Creator() {
		public ScheduleDate createFromParcel(Parcel in) {
			return new ScheduleDate(in);
		}

		public ScheduleDate[] newArray(int size) {
			return new ScheduleDate[size];
		}
	};

	public ScheduleDate(Calendar nextTime, Period period, int interval, long expiry) {
		this.nextTime = nextTime;
		this.period = period;
		this.interval = interval;
		this.expiry = expiry;
	}

	private ScheduleDate(Parcel in) {
		period = (Period) in.readSerializable();
		nextTime = (Calendar) in.readSerializable();
		interval = in.readInt();
		expiry = in.readLong();
	}
	
	/**
	 * A past non-repeating date moves to five minutes from now. A repeating one steps forward one
	 * interval per recursive call until it lies after the current time, so the recursion depth
	 * grows with the number of missed intervals.
	 */
	private void advanceToFuture() {
		if (nextTime.getTimeInMillis() > System.currentTimeMillis()) {
			return;
		}
		if (!isRepeating()) {
			nextTime = Calendar.getInstance();
			nextTime.add(Calendar.MINUTE, 5);
			return;
		}
		long millis = nextTime.getTimeInMillis();
		millis += getIntervalMillis();
		
		nextTime.setTimeInMillis(millis);
		advanceToFuture();
	}
	
	protected boolean isRepeating() {
		return this.period != Period.NULL;
	}
	
	protected long getTriggerTime() {
		return nextTime.getTimeInMillis();
	}
	
	protected long getIntervalMillis() {
		long intervalMillis;
		switch (period) {
		case NULL:
			intervalMillis = 0;
			break;
		// Month lengths vary, so the gap is measured on a calendar: from 31 January, adding one
		// month clamps to the last day of February, which gives 28 or 29 days in milliseconds.
		case EVERY_DAY_OF_MONTH:
			Calendar calendar = (Calendar) nextTime.clone();
			calendar.add(Calendar.MONTH, interval);
			intervalMillis = calendar.getTimeInMillis() - nextTime.getTimeInMillis();
			break;
		default:
			// The int interval is multiplied by a long period, so HOUR with interval 2 gives
			// 7,200,000 ms as a long.
			intervalMillis = interval * period.millis;
			break;
		} 
		return intervalMillis;
	}
	
	protected void reschedule(Context context, String identity, ScheduleAction action) {
		AlarmScheduler scheduler = new AlarmScheduler(context);
		if (System.currentTimeMillis() > this.expiry) {
			scheduler.cancel(identity);
		} else if (this.period == Period.EVERY_DAY_OF_MONTH) {
			scheduler.cancel(identity);
			advanceToFuture();
			scheduler.schedule(identity, this, action);
		}
	}
}
