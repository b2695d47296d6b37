/*
 * Thin wrappers over android.util.Log that put every SDK message under one tag, so all output can
 * be filtered together. String.valueOf turns a null message into the text "null" rather than
 * handing null to Log. The overloads that take a Throwable also log its stack trace.
 */
package com.oblelio.fusionsdk.util;

import android.util.Log;

/**
 * 融合SDK日志
 */
public class JyLog {
    private static final String TAG = "FusionSDK";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, Throwable tr) {
        Log.i(TAG, String.valueOf(msg), tr);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg, Throwable tr) {
        Log.d(TAG, String.valueOf(msg), tr);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        Log.w(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
