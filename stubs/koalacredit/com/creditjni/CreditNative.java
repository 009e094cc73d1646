/*
 * Stand-in for the native library behind koalacredit.com.creditjni.CreditNative. The native code
 * holds its key built in; this stand-in hands on the login key of the FenvetixNative stand-in, whose
 * private half only the server stand-in holds.
 */
package koalacredit.com.creditjni;

import com.fenvetix.foundation.jni.FenvetixNative;

public class CreditNative {

    public static String getDeviceFingerPublicKey() {
        return FenvetixNative.getLoginPublicKey();
    }
}
