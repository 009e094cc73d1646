/*
 * Converts dp values to whole pixels using the screen density.
 */
package com.fenvetix.ui.common;

import android.content.Context;

public class DensityUtils {

	/**
	 * dp/dip转 px
	 */
	public static int dpToPx(float dp, Context context) {
		// Adding 0.5 rounds to the nearest pixel: density 1.5 and 3dp give 5px.
		return (int) (getDensity(context) * dp + 0.5f);
	}
	public static int dipToPx(float dip, Context context) {
		return (int) (getDensity(context) * dip + 0.5f);
	}
	
	public  static float getDensity(Context context){
		return context.getResources().getDisplayMetrics().density;
	}
}
