/*
 * Builds a form-encoded string from key/value pairs: encodeParams joins pairs with & and =, and
 * each name and value goes through percentEncode over its bytes in the named charset.
 */
package com.fenvetix.foundation.http2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.BitSet;
import java.util.List;

public class FormEncoder {

    // Bytes written without escaping; none are set, so every byte except space is percent-encoded
    private static final BitSet UNRESERVED_CHARS;

    static {
        UNRESERVED_CHARS = new BitSet(256);
    }

    public static String encodeParams(List<? extends KeyValue> params, String charset) {
        StringBuilder builder = new StringBuilder();
        // Example: pairs (q, a b) and (x, null) give %71=%61+%62&%78; a null value leaves the name
        // without =.
        for (KeyValue pair : params) {
            // Charset.forName throws for an unknown or unsupported charset name.
            String encodedName = encodeComponent(pair.getKey(), Charset.forName(charset));
            String encodedValue = encodeComponent(pair.getValue(), Charset.forName(charset));
            if (builder.length() > 0)
                builder.append("&");
            builder.append(encodedName);
            if (encodedValue != null) {
                builder.append("=");
                builder.append(encodedValue);
            }
        }
        return builder.toString();
    }

    private static String encodeComponent(String source, Charset charset) {
        if (source == null)
            return null;
        return percentEncode(source, charset == null ? Charset.forName("UTF-8") : charset, UNRESERVED_CHARS, true);
    }

    /**
     * Works on the charset's bytes: bytes set in safeChars are copied as characters, space becomes
     * + when spaceAsPlus is set, and every other byte becomes % plus two upper-case hex digits, so
     * é in UTF-8 (bytes C3 A9) becomes %C3%A9.
     */
    private static String percentEncode(String source, Charset charset, BitSet safeChars, boolean spaceAsPlus) {
        String str;

        if (source == null) {
            str = null;
        } else {
            StringBuilder builder = new StringBuilder();
            ByteBuffer buffer = charset.encode(source);
            while (buffer.hasRemaining()) {
                // Masking turns the signed byte into 0..255, so it can index the BitSet and split
                // into two hex digits.
                int j = 0xFF & buffer.get();
                if (safeChars.get(j)) {
                    builder.append((char) j);
                } else if (spaceAsPlus && (j == 32)) {
                    builder.append('+');
                } else {
                    builder.append("%");
                    char i = Character.toUpperCase(Character
                            .forDigit(0xF & j >> 4, 16));
                    char k = Character.toUpperCase(Character.forDigit(j & 0xF,
                            16));
                    builder.append(i);
                    builder.append(k);
                }
            }
            str = builder.toString();
        }
        return str;
    }

}
