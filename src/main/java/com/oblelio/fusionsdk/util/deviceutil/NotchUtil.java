/*
 * Detects a notched display by trying vendor-specific checks for Vivo, OPPO, Huawei and Xiaomi
 * devices. Each check goes through a hidden class, a system feature or a system property found
 * only on that vendor's builds. init runs them in that order and stops at the first that reports a
 * notch, and getIsNotch then reports the result. Each check returns false when its class, method
 * or property is unavailable, since its return in finally discards any exception.
 */
package com.oblelio.fusionsdk.util.deviceutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.oblelio.fusionsdk.util.JyLog;

import java.lang.reflect.Method;

/**
 * 刘海屏检测
 */

public class NotchUtil {
    public final static int VIVO_FILLET = 0x00000008; // 是否有圆角
    /**
     * Flag passed to Vivo's isFeatureSupport to ask whether the screen has a notch.
     */
    public final static int VIVO_NOTCH = 0x00000020; //是否有刘海

    /**
     * Stays false until init finds a notch; a later init never sets it back to false.
     */
    private boolean mIsNotch = false;
    private static NotchUtil _instance;
    private Activity mActivity = null;


    public static NotchUtil getInstance() {
        if (_instance == null) {
            _instance = new NotchUtil();
        }
        return _instance;
    }


    public boolean getIsNotch() {
        return mIsNotch;
    }


    public void init(Activity activity) {
        mActivity = activity;

        JyLog.d("-------------------- NotchUtil init Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);

        // The checks short-circuit, so later vendor checks are skipped once one returns true.
        if (hasNotchAtVivo(activity) || hasNotchAtOPPO(activity) || hasNotchAtHuawei(activity)
                || hasNotchAtXiaomi(activity)) {
            mIsNotch = true;
        }
        JyLog.d("-------------------- NotchUtil init mIsNotch = " + mIsNotch);
    }

    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is invoked as a static method, so the receiver given to invoke is
            // ignored.
            ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);     //是否有刘海屏
        } catch (ClassNotFoundException e) {
            Log.d("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.d("Notch", "hasNotchAtVivo Exception");
        } finally {
            JyLog.d("-------------------NotchUtil hasNotchAtVivo = " + ret);
            return ret;
        }
    }

    public static boolean hasNotchAtOPPO(Context context) {
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            // On devices that do not declare this system feature the call returns false.
            ret = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            JyLog.d("-------------------NotchUtil hasNotchAtOPPO = " + ret);
            return ret;
        }
    }

    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.d("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.d("Notch", "hasNotchAtHuawei Exception");
        } finally {
            JyLog.d("-------------------NotchUtil hasNotchAtHuawei = " + ret);
            return ret;
        }
    }

    private static boolean hasNotchAtXiaomi(Context activity) {
        boolean ret = false;
        try {
            // SystemProperties is a hidden platform class reached by reflection; a missing
            // property reads as the default 0, which counts as no notch.
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // 1 表示有刘海/打孔屏
            ret = (int) get.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable throwable) {
            // 读取失败视为无刘海
        } finally {
            JyLog.d("-------------------NotchUtil hasNotchAtXiaomi = " + ret);
            return ret;
        }
    }

}
