package com.fenvetix.platform.common;

import com.crashlytics.android.Crashlytics;

import com.fenvetix.foundation.FoundationConfig;

public class CrashReporter {
  /**
   * Sends the exception to Crashlytics when reporting is enabled.
   */
  public static void reportException(Throwable exception) {
    // Reports only in debug builds with reporting enabled; otherwise nothing is sent.
    if (!FoundationConfig.disableCrashReport && AppConfig.debug) {
      Crashlytics.logException(exception);
    }
  }
}
