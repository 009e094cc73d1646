/*
 * Computes MD5 digests of byte arrays, strings and files, rendering each 16-byte digest as 32
 * lowercase hex characters through toHex. digest throws IllegalStateException when the platform
 * lacks MD5, while md5File returns null on any failure.
 */
package com.fenvetix.foundation.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final byte[] digest(byte[] byteArrayData) {
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(
                    "System doesn't support MD5 algorithm.");
        }
        messagedigest.update(byteArrayData);

        return messagedigest.digest();
    }

    public static String md5Hex(String str) {
        // String bytes come from the platform default charset, so hashes of non-ASCII text depend
        // on it.
        byte[] md5Digest = digest(str.getBytes());
        return toHex(md5Digest);
    }

    public static String md5File(File file) {
        String md5 = null;
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte buffer[] = new byte[2048];
            int len = 0;
            // Reads 2048-byte chunks, so memory use does not grow with file size.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] md5Digest = digest.digest();
            md5 =  toHex(md5Digest);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5;
    }

    private static String toHex(byte bytes[]) {
        // Two characters per digest byte; the loop relies on MD5 always producing 16 bytes.
        char result[] = new char[32];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte byte0 = bytes[i];
            // The shift promotes the byte to a sign-extended int, but masking with 15 keeps only
            // the high nibble; for byte 0xA5 (-91) this yields 'a', then the low nibble yields
            // '5'.
            result[k++] = HEX_DIGITS[byte0 >>> 4 & 15];
            result[k++] = HEX_DIGITS[byte0 & 15];
        }
        return new String(result);
    }

}
