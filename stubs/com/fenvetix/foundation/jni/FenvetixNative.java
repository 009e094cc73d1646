/*
 * Stand-in for the app's native library behind com.fenvetix.foundation.jni.FenvetixNative. The
 * native code holds its keys built in; this stand-in reads them from data files shipped beside it
 * (login_public.key: Base64 of an X.509 RSA public key, whose private half only the server
 * stand-in holds; reinforce_private.key: Base64 of the PKCS#8 RSA private key that opens the
 * package's integrity record, whose public half only the packager holds).
 */
package com.fenvetix.foundation.jni;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.Properties;

import javax.security.auth.x500.X500Principal;

public class FenvetixNative {

    public static String getLoginPublicKey() {
        return read("login_public.key");
    }

    public static String getReinforcePrivateKey() {
        return read("reinforce_private.key");
    }

    private static String read(String name) {
        InputStream in = FenvetixNative.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException(name + " is missing");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8").trim();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The signing certificate check: the certificate's RSA modulus (decimal or hex, as the
     * platform's key prints it), serial number and subject are compared with the release
     * certificate's values shipped in occupation_sign.properties.
     */
    public static boolean isOccupationSignValid(String modulus, String serial, String subjectDN) {
        Properties expected = new Properties();
        try {
            expected.load(new StringReader(read("occupation_sign.properties")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        BigInteger number = modulus.matches("[0-9]+") ? new BigInteger(modulus) : new BigInteger(modulus, 16);
        return number.equals(new BigInteger(expected.getProperty("modulus"), 16))
                && new BigInteger(serial).equals(new BigInteger(expected.getProperty("serial")))
                && new X500Principal(subjectDN).getName(X500Principal.CANONICAL)
                .equals(new X500Principal(expected.getProperty("subjectDN")).getName(X500Principal.CANONICAL));
    }
}
