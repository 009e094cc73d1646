/*
 * Builds a small zip holding a manifest and a sealed hash, points IntegrityChecker at it through a
 * ContextWrapper whose package code path is the zip, and returns the code the listener reports.
 * Sealing loads the native reinforce private key, derives its public key from the modulus and
 * public exponent, encrypts the hash with RSA PKCS#1 padding, and stores the result Base64
 * encoded.
 */
package com.fenvetix.foundation.security;

import android.content.Context;
import android.content.ContextWrapper;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.jni.FenvetixNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

import static com.fenvetix.platform.ServerRule.await;
import static org.junit.Assert.assertEquals;

/** The package check: the hash sealed in META-INF/SPECIAL.EN must be the MD5 of META-INF/MANIFEST.MF. */
@RunWith(RobolectricTestRunner.class)
public class IntegrityCheckerTest {

    /**
     * The same text goes into the zip and into the file hashed by the test, so the intact hash
     * matches.
     */
    private static final String MANIFEST = "Manifest-Version: 1.0\n";

    /** Seals the hash with the public half of the reinforce key, as a packager would. */
    private static File packageSealing(String hash) throws Exception {
        // The MIME decoder accepts key text broken over several lines.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(FenvetixNative.getReinforcePrivateKey())));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The public key is rebuilt from the CRT private key's modulus and public exponent.
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sealed.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write(MANIFEST.getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("META-INF/SPECIAL.EN"));
        zip.write(Base64.getEncoder().encode(cipher.doFinal(hash.getBytes("UTF-8"))));
        zip.close();
        return apk;
    }

    private static int check(final File apk) throws Exception {
        // Integer.MIN_VALUE means no answer yet. 0 cannot serve for that, because success is
        // reported as 0.
        final int[] result = {Integer.MIN_VALUE};
        // Only getPackageCodePath is overridden, so the checker reads the test zip while
        // everything else comes from the real application.
        IntegrityChecker checker = new IntegrityChecker(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }
        });
        checker.setListener(new IntegrityChecker.IntegrityListener() {
            @Override
            public void onSuccess() {
                result[0] = 0;
            }

            @Override
            public void onFailure(int code) {
                result[0] = code;
            }
        });
        checker.start();
        // Polls until either listener method has stored a value.
        await(() -> result[0] != Integer.MIN_VALUE);
        return result[0];
    }

    @Test
    public void aPackageWhoseManifestChangedFailsAndAnIntactOnePasses() throws Exception {
        File manifest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "MANIFEST.MF");
        FileOutputStream out = new FileOutputStream(manifest);
        out.write(MANIFEST.getBytes("UTF-8"));
        out.close();
        String intact = Md5Util.md5File(manifest);

        // The hex hash plus one always differs, for example "…0a" becomes "…0b". A changed seal is
        // reported as -3, and the intact hash passes with 0.
        assertEquals(-3, check(packageSealing(new BigInteger(intact, 16).add(BigInteger.ONE).toString(16))));
        assertEquals(0, check(packageSealing(intact)));
    }
}
