package com.fenvetix.foundation;

/**
 * Debug switch of the app's own debug logging; off in a release build.
 */
public class DebugConfig {

    public static boolean DEBUG = false;
}
