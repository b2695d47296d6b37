/*
 * Holds the result codes reported by the pay, init and login flows. Success is 0 in every flow,
 * and 103 means both init failure and login cancel, so a code only has meaning together with the
 * flow that produced it.
 */
package com.oblelio.fusionsdk.define;

public class JySDKStateCode {
    /**
     * 支付成功
     */
    public static int JYSDK_PAY_SUCCESS = 0;

    /**
     * 支付失败
     */
    public static int JYSDK_PAY_FAIL = 101;

    /**
     * sdk初始化成功
     */
    public static int JYSDK_INIT_SUCCESS = 0;

    /**
     * sdk初始化失败
     */
    public static int JYSDK_INIT_FAIL = 103;

    /**
     * sdk登录成功
     */
    public static int JYFUSIONSDK_LOGIN_SUCCESS = 0;

    /**
     * sdk登录失败
     */
    public static int JYFUSIONSDK_LOGIN_FAIL = 102;

    /**
     * sdk登录取消
     */
    public static int JYFUSIONSDK_LOGIN_CANCEL = 103;
}
