/*
 * Holds static slots for an Android Context, a helper and a self-typed instance.
 */
package com.quanoto.sdk;

import android.content.Context;

public class QuanotoSdkHolder {

	public static Context context;
	private static QuanotoSdkHelper sdkHelper = null;
	private static QuanotoSdkHolder instance = null;
}
