/*
 * Lazy singleton over the app's private kl_sdk preferences file, with PRIVACY_POLICY as the key
 * name it exposes.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    public static final String PRIVACY_POLICY = "privacy_policy";
    private static SharedPreferenceUtil instance;
    private final SharedPreferences preferences;

    private SharedPreferenceUtil(Context context) {
        // Bound to the application context, so the Activity the first caller passes is not kept
        // alive.
        preferences = context.getApplicationContext().getSharedPreferences("kl_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    public void setBoolean(String key, boolean value) {
        // commit writes synchronously, blocking the calling thread until the value is stored.
        preferences.edit().putBoolean(key, value).commit();
    }
}
