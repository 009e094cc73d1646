/*
 * Declares only a private static field of its own type, initially null.
 */
package com.quanoto.sdk;

public class QuanotoSdkHelper {

	private static QuanotoSdkHelper instance = null;
}
