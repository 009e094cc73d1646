/*
 * Keeps the most recently executed RequestConfig so that cancelCurrent() can abort it unless its
 * task has already finished. cancelCurrent always resets inFlight to false.
 */
package com.fenvetix.platform.config;

/**
 * 请求管理器
 */
public class RequestManager {

	public static boolean inFlight = false;
	public static RequestConfig currentRequest;

	public static void cancelCurrent() {
		if (currentRequest != null && inFlight) {
            if (!currentRequest.isPendingCancel()) {
                currentRequest.cancel();
            }
        }
		inFlight = false;
	}
}
