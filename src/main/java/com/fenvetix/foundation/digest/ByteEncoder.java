package com.fenvetix.foundation.digest;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text on one line.
 */
public class ByteEncoder {

    public static String encode(byte[] data, int offset, int len) {
        return Base64.encodeToString(data, offset, len, Base64.NO_WRAP);
    }
}
