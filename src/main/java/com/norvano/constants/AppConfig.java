/*
 * Static settings shared across the SDK: login mode, channel flag and the server base URL, which
 * is loaded from the properties asset on first use and then cached.
 */
package com.norvano.constants;

import android.content.Context;

import com.norvano.utils.Utils;

public class AppConfig {
    /** 服务器返回的登录方式: 1 为 norvano 自有账号登录, 否则走渠道登录 */
    public static int SELFLOGIN = 0;
    /** 是否走第三方(渠道)SDK登录; 本包为小米渠道 */
    public static boolean isThirdSDK = true;
    /** norvano 服务器地址, 为空时读 ddt.properties 的 norvano_url */
    public static String BASE_URL;

    public static String getBaseUrl(Context context) {
        // Utils.getProperty returns an empty string for a missing key, so a missing entry is
        // cached as empty and the asset is not read again.
        if (BASE_URL == null) {
            BASE_URL = Utils.getProperty(context, "norvano_url");
        }
        return BASE_URL;
    }

    public static int resourceId(Context context, String name, String type) {
        // Returns 0 when the app package has no resource of this name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
