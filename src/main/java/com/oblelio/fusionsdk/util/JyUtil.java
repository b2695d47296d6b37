/*
 * Small Android helpers: look up an app's label, read the clock in seconds, show a short toast,
 * and hash a string by delegating to JyGameHelper.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.oblelio.fusionsdk.helper.JyGameHelper;

public class JyUtil {

    /**
     * 包名对应的应用名称
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            JyLog.w(e.getMessage(), e);
            // An unknown package gives an empty string, not null; the exception is only logged.
            return "";
        }
    }

    /**
     * 当前时间, Unix 秒
     */
    public static long now() {
        // Integer division truncates, so 12345678 ms gives 12345 s.
        return System.currentTimeMillis() / 1000;
    }

    public static void showTip(Context context, String tip) {
        // Toast.makeText needs a thread that has a Looper, normally the main thread.
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    public static String stringToMD5(String str) {
        return JyGameHelper.stringToMD5(str);
    }
}
