/*
 * Reads single entries from the ddt.properties asset, reloading the whole file on every call.
 */
package com.norvano.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class Utils {

    /**
     * 渠道标识 (ddt.properties 的 agent)
     */
    public static String getAgent(Context context) {
        // Read fresh on every call, so SDKnorvanoAdapter.pay reloads the asset each time.
        return getProperty(context, "agent");
    }

    /**
     * 读 ddt.properties 中的一项, 没有时为 ""
     */
    public static String getProperty(Context context, String key) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open("ddt.properties");
            properties.load(in);
            in.close();
        } catch (Exception e) {
            LogUtil.e("ddt.properties: " + e.getMessage());
        }
        return properties.getProperty(key, "");
    }
}
