/*
 * Static helpers that gather device and app details for statistics reports. Each call reads from
 * the platform or the context, and the class keeps no state. The Android id and IP address lookups
 * return an empty string instead of null or an exception, and so does the version lookup when the
 * package is not found.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 统计用的设备与应用信息
 */
public class FsStatUtil {

    public static String getPhoneIMEI(Context context) {
        return DeviceIdUtil.getInstance().getDeviceId(context);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getFacNo(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Walks the interfaces and their addresses in the order the system lists them and returns the
     * first IPv4 address that is not loopback; IPv6 addresses are skipped. Any exception,
     * including one raised by a null interface list, is logged and ends in an empty string.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            JyLog.w(e.getMessage(), e);
        }
        return "";
    }

    public static String getAppName(Context context) {
        return JyUtil.getAppName(context, context.getPackageName());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns this package's versionName; a package that cannot be found gives an empty string.
     */
    public static String getPackageVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
