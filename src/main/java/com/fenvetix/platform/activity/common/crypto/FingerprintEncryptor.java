/*
 * RSA-encrypts a string's UTF-8 bytes with the public key returned by
 * CreditNative.getDeviceFingerPublicKey and encodes the result with ByteEncoder. Any exception,
 * including one from a null input, yields an empty string instead of being thrown.
 */
package com.fenvetix.platform.activity.common.crypto;

import com.fenvetix.foundation.digest.ByteEncoder;
import com.fenvetix.foundation.digest.rsa.RsaUtil;

import java.security.PublicKey;

import koalacredit.com.creditjni.CreditNative;

public class FingerprintEncryptor {
    public static String encrypt(String input) {
        String encryptedResult = "";

        try {
            RsaUtil rsaUtil = new RsaUtil();
            PublicKey publicKey = RsaUtil.loadPublicKey(CreditNative.getDeviceFingerPublicKey());
            byte[] encryptedBytes = RsaUtil.encrypt(input.getBytes("UTF-8"), publicKey);
            encryptedResult = ByteEncoder.encode(encryptedBytes, 0, encryptedBytes.length);
        }
        catch (Exception e) {
            // ignore any exception
        }

        return encryptedResult;
    }
}
