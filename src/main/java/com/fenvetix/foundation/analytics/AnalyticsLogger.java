/*
 * Lazily created singleton that forwards custom analytics events to Crashlytics Answers while
 * enabled, and ignores null events.
 */
package com.fenvetix.foundation.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class AnalyticsLogger {
    private static AnalyticsLogger instance;
    private boolean enabled = true;


    private AnalyticsLogger() {
    }

    public static AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = new AnalyticsLogger();
        }
        return instance;
    }

    /**
     * Nothing here turns logging back on, so every later event is dropped for as long as the
     * singleton lives.
     */
    public void disable() {
        enabled = false;
    }

    public void logCustomEvent(CustomEvent customEvent) {
        if (enabled) {
            if (customEvent != null) {
                Answers.getInstance().logCustom(customEvent);
            }
        }
    }
}
