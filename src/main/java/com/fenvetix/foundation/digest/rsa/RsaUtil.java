/*
 * Performs RSA with PKCS#1 v1.5 padding in ECB mode and loads keys from encoded strings, X.509 for
 * public keys and PKCS#8 for private keys. encrypt and decrypt return null on any failure; only
 * encrypt prints the error. The load methods turn an unknown algorithm, an invalid key spec or a
 * NullPointerException into a plain Exception whose message names the cause.
 */
package com.fenvetix.foundation.digest.rsa;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import com.fenvetix.foundation.digest.Base64Utils;

import javax.crypto.Cipher;

public class RsaUtil {

    public static byte[] encrypt(byte[] data, PublicKey publicKey) {
        byte[] encryptogram = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // doFinal handles the input as one block, so data longer than the key size in bytes
            // minus 11 (245 bytes for a 2048-bit key) fails and null is returned.
            encryptogram = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptogram;
    }

    public static byte[] decrypt(byte[] encryptogram, PrivateKey privateKey) {
        byte[] cleartext = null;

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // A wrong key or bad padding returns null without any log.
            cleartext = cipher.doFinal(encryptogram);
        } catch (Exception ex) {}

        return cleartext;
    }

    public static PublicKey loadPublicKey(String key) throws Exception {
        try {
            // The decoded bytes must be a DER X.509 SubjectPublicKeyInfo, otherwise generatePublic
            // throws InvalidKeySpecException.
            byte[] decodeKey = Base64Utils.decode(key, 2);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodeKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(x509KeySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    public static PrivateKey loadPrivateKey(String key) throws Exception {
        try {
            byte[] decodeKey = Base64Utils.decode(key, 2);
            // The decoded bytes must be a PKCS#8 private key; an X.509 public key here fails as an
            // invalid spec.
            PKCS8EncodedKeySpec pKCS8KeySpec = new PKCS8EncodedKeySpec(decodeKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(pKCS8KeySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

}
