/* Stand-in for Umeng share's PlatformConfig (not served by any registry): the stand-in share reaches no platform, so no key is kept. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
