/*
 * Stand-in for the Weex engine's com.taobao.weex.utils.WXSoInstallMgrSdk. The real engine needs a
 * native library built for the device's CPU; this engine is plain Java and runs on any CPU.
 */
package com.taobao.weex.utils;

public class WXSoInstallMgrSdk {

    public static boolean isCPUSupport() {
        return true;
    }
}
