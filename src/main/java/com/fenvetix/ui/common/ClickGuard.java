/*
 * Detects repeated taps using static state shared by every caller: the id and time of the last
 * accepted click.
 */
package com.fenvetix.ui.common;

import android.util.Log;

public class ClickGuard {
	private static long lastClickTime = 0;
	private static long minInterval = 500;
	private static int lastButtonId = -1;
	public static boolean isRepeatClick(int buttonId) {
		return isRepeatClickWithin(buttonId,minInterval);
	}
	public static boolean isRepeatClickWithin(int buttonId , long within){
		Log.i("JIJIJI", "buttonId: "+ buttonId);
		boolean ret = false;
		long currentTime = System.currentTimeMillis();
		long durationTime = currentTime - lastClickTime;
		// A repeat leaves the stored time unchanged, so the window runs from the last accepted
		// tap, and any different id resets it.
		if (lastButtonId == buttonId && 
				lastClickTime > 0 && durationTime < within) {
			ret = true;
		}else {
			lastClickTime = currentTime;
			lastButtonId = buttonId;
		}
		return ret;
	}
}
