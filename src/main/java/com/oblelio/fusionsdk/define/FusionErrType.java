/*
 * Defines the three error categories reported to pay and other listeners, and maps each code to a
 * Chinese label for display or logging.
 */
package com.oblelio.fusionsdk.define;

public class FusionErrType {
    /**
     * 初始化错误
     */
    public static final int FS_INIT_ERR = 1;
    /**
     * 渠道SDK错误
     */
    public static final int FS_SDK_ERR = 2;
    /**
     * SDKAPI错误
     */
    public static final int FS_API_ERR = 3;

    /**
     * Compares against each category in turn, so any other code, including 0 or a negative, falls
     * through to the unknown-error label.
     */
    public static String getErrorDesc(int errorType) {
        if (FS_INIT_ERR == errorType) {
            return "初始化错误";
        } else if (FS_SDK_ERR == errorType) {
            return "渠道SDK错误";
        } else if (FS_API_ERR == errorType) {
            return "SDKAPI错误";
        }
        return "未知错误";
    }
}
