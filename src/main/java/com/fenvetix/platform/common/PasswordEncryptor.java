package com.fenvetix.platform.common;

import android.util.Base64;

import com.fenvetix.foundation.digest.rsa.RsaUtil;
import com.fenvetix.foundation.jni.FenvetixNative;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of what the app sends to its server. Passwords and request keys are encrypted with
 * RSA under the login public key (Base64 text), which only the server can undo. A request's data
 * is encrypted with a key made for that request: AES-128/CBC/PKCS5, Base64 of the random IV
 * followed by the ciphertext; the server answers with the same key.
 */
public class PasswordEncryptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Returns "" when the text can't be encrypted.
     */
    public static String encrypt(String text) {
        try {
            byte[] encrypted = RsaUtil.encrypt(text.getBytes(UTF_8),
                    RsaUtil.loadPublicKey(FenvetixNative.getLoginPublicKey()));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            return "";
        }
    }

    /**
     * A new AES key: Base64 of 16 random bytes.
     */
    public static String generateKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static String encrypt(String key, String data) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        byte[] in = Base64.decode(data, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), UTF_8);
    }

    private static SecretKeySpec aesKey(String key) {
        return new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
    }
}
