package com.fenvetix.foundation.http2;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Cookie helper class.
 *
 */
public class CookieHelper {

    // The cookie manager instance. only a single manager is needed
    private static volatile CookieManager cookieManager;

    /**
     * Lazily creates one shared manager that accepts all cookies. The lock makes concurrent first
     * calls create only one.
     */
    public static CookieManager getInstance() {
        if (cookieManager == null) {
            synchronized (CookieHelper.class) {
                if (cookieManager == null) {
                    cookieManager = new CookieManager();
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                }
            }
        }
        return cookieManager;
    }

    /**
     * Clears the cookie store bound to the cookie manager
     */
    public static void clearCookies(CookieManager cookieManager) {
        // Removes every cookie in that manager's store. For getInstance(), that store is shared by
        // every caller.
        cookieManager.getCookieStore().removeAll();
    }

}
