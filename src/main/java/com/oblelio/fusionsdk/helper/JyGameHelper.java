/*
 * Static utilities: building a login verification key as "jyvrf_" plus the MD5 of account id, uuid
 * and app id concatenated, hashing strings to 32-char lowercase hex, and checking whether a
 * package is installed.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.security.MessageDigest;

public class JyGameHelper {

    public static String getJyLoginVerifyKey(String accountId, String uuid, int fs_app_id) {
        StringBuilder stringBuilder = new StringBuilder();
        String jyvRef = stringBuilder.append(accountId).append(uuid).append(fs_app_id).toString();
        return "jyvrf_" + stringToMD5(jyvRef);
    }

    /***
     * 字符串MD5 32位
     */
    public static String stringToMD5(String str) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    str.getBytes("UTF-8"));
        } catch (Exception ex) {
            // If MD5 or UTF-8 is unavailable, the input itself is returned, cut to at most 32
            // chars.
            if (str.length() > 32)
                return str.substring(0, 32);
            return str;
        }

        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking to 0-255 and zero-padding gives two hex digits per byte, e.g. byte 0x0a
            // becomes "0a", so 16 bytes give 32 chars.
            int i = b & 255;
            if (i < 16) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(i));
        }

        return builder.toString();
    }

    /**
     * 判断是否已存在某个应用
     */
    public static boolean hasInstallApk(Context mContext, String packName) throws Resources.NotFoundException {
        if (TextUtils.isEmpty(packName)) {
            return false;
        }
        PackageManager manager = mContext.getPackageManager();
        try {
            // NameNotFoundException means not installed; any other failure is rethrown as
            // Resources.NotFoundException.
            manager.getPackageInfo(packName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            throw new Resources.NotFoundException();
        }
        return true;
    }

}
