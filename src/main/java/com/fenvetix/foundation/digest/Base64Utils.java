/*
 * Static wrappers over android.util.Base64. Flags pass through unchanged, and decode throws
 * IllegalArgumentException on malformed input.
 */
package com.fenvetix.foundation.digest;

import android.util.Base64;

/**
 * Base64 coding; the flags are those of android.util.Base64.
 */
public class Base64Utils {

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
