/*
 * Immutable wrapper for an integer mode code, with factories for codes 1, 2 and 3; any other code
 * can be built through the public constructor.
 */
package com.fenvetix.foundation.fileupgrade;

/**
 * @description: 更新模式
 **/
public class UpgradeMode {
    public final int code;

    public UpgradeMode(int code) {
        this.code = code;
    }

    public static UpgradeMode createTypeOne(){
        return new UpgradeMode(1);
    }

    public static UpgradeMode createTypeTwo(){
        return new UpgradeMode(2);
    }

    public static UpgradeMode createTypeThree(){
        return new UpgradeMode(3);
    }
}
