/*
 * The server stand-in's half of the app's request encryption (the app's side is
 * com.fenvetix.platform.common.PasswordEncryptor): RSA with the private half of the login key pair
 * (login_private.key beside this file, Base64 of a PKCS#8 key), and AES-128/CBC/PKCS5 with a
 * request's key, as Base64 of the IV followed by the ciphertext.
 */
package com.fenvetix.server;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ServerCrypto {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final SecureRandom random = new SecureRandom();

    private final PrivateKey privateKey;

    private ServerCrypto(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    static ServerCrypto load() {
        try {
            byte[] key = Base64.getMimeDecoder().decode(AppServer.readResource("login_private.key").trim());
            return new ServerCrypto(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
        } catch (Exception e) {
            throw new IllegalStateException("login_private.key can't be read", e);
        }
    }

    /**
     * Undoes PasswordEncryptor.encrypt(text).
     */
    String decryptRsa(String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(decode(base64)), UTF_8);
    }

    static String encryptAes(String key, String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(decode(key), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String decryptAes(String key, String base64) throws GeneralSecurityException {
        byte[] in = decode(base64);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decode(key), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), UTF_8);
    }

    private static byte[] decode(String base64) throws GeneralSecurityException {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
    }
}
