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
}
