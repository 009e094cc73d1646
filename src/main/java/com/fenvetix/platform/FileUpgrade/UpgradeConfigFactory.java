/*
 * Creates a new, memberless UpgradeConfig on every call.
 */
package com.fenvetix.platform.FileUpgrade;

public class UpgradeConfigFactory {
    public static UpgradeConfig createConfig() {
        UpgradeConfig config = new UpgradeConfig();
        return config;
    }

    public static class UpgradeConfig {

    }
}
