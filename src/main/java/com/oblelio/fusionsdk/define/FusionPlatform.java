/*
 * Names the login platforms and channel SDKs as string keys and decides whether a platform name
 * belongs to the qq/weixin group.
 */
package com.oblelio.fusionsdk.define;

public class FusionPlatform {
    public static String Platform_KKUU = "kkuu";
    public static String Platform_QQ = "qq";
    public static String Platform_WX = "weixin";
    public static String SDK_KKUU = "kkuu";
    public static String SDK_YSDK = "ysdk";
    public static String SDK_MSDK = "msdk";

    /**
     * True only for the qq or weixin keys; kkuu, null and any other string give false, because
     * equals is called on the constants and not on the argument.
     */
    public static boolean isTencentPlatform(String platformName) {
        if (Platform_QQ.equals(platformName) || Platform_WX.equals(platformName)) {
            return true;
        }
        return false;
    }
}
