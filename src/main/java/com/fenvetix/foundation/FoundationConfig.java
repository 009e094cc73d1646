package com.fenvetix.foundation;

/**
 * Switches of the foundation layer: its debug logging and crash reporting.
 */
public class FoundationConfig {

    public static boolean debug = false;

    public static boolean disableCrashReport = false;
}
