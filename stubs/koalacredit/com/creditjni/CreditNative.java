/*
 * Stand-in for the native library behind koalacredit.com.creditjni.CreditNative. The native code
 * holds its key built in; this stand-in reads it from a data file shipped beside it
 * (device_finger_public.key: Base64 of an X.509 RSA public key, whose private half only the server
 * stand-in holds).
 */
package koalacredit.com.creditjni;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CreditNative {

    public static String getDeviceFingerPublicKey() {
        InputStream in = CreditNative.class.getResourceAsStream("device_finger_public.key");
        if (in == null) {
            throw new IllegalStateException("device_finger_public.key is missing");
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
