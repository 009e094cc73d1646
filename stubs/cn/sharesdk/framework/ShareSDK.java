/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out the share platform of a given
 * name (null for a name it doesn't know).
 */
package cn.sharesdk.framework;

import java.util.Arrays;
import java.util.List;

public class ShareSDK {
    private static final List<String> PLATFORMS = Arrays.asList("Wechat", "WechatMoments", "SinaWeibo", "ShortMessage");

    public static Platform getPlatform(String name) {
        return PLATFORMS.contains(name) ? new Platform(name) : null;
    }
}
