package com.fenvetix.platform.weex.extend;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.occupationCredit.bll.common.AppStartupManager;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

import javax.crypto.Cipher;

/** What the tests of Weex pages share: a callback that keeps what it is given, and the server's private key. */
final class WeexTestSupport {

    private WeexTestSupport() {
    }

    static final class Recorder implements JSCallback {
        final List<Object> results = new ArrayList<Object>();

        @Override
        public void invoke(Object data) {
            results.add(data);
        }

        Object last() {
            return results.isEmpty() ? null : results.get(results.size() - 1);
        }
    }

    /** Sets the engine up as the app's start does: Fresco, the adapters, the modules and the components. */
    static void initWeexAsTheAppDoes(FragmentActivity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getAbsolutePath();
        Method initWeex = AppStartupManager.class.getDeclaredMethod("initWeex");
        initWeex.setAccessible(true);
        initWeex.invoke(AppStartupManager.create(activity));
    }

    /** Undoes PasswordEncryptor.encrypt with the private half the server stand-in holds. */
    static String decryptWithServerKey(String base64) throws Exception {
        Scanner scanner = new Scanner(WeexTestSupport.class.getResourceAsStream("/com/fenvetix/server/login_private.key"), "UTF-8")
                .useDelimiter("\\A");
        byte[] key = Base64.getMimeDecoder().decode(scanner.next().trim());
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), Charset.forName("UTF-8"));
    }
}
