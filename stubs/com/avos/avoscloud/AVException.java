/*
 * Stand-in for LeanCloud's com.avos.avoscloud.AVException, the error the SDK hands to its
 * callbacks. Only the members the app calls are here.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int NOT_INITIALIZED = 109;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
