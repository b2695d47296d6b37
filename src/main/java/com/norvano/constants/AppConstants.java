/*
 * Process-wide mutable static values that the SDK shares. None of them is final or synchronized,
 * so the last write wins.
 */
package com.norvano.constants;

public class AppConstants {
    public static int appId;
    public static String ver_id = "";
    /** 初始化返回的会话 */
    public static String Sessid;
    public static String Token;
    public static String qq;
    public static String phone;
    public static String customer_qq;
    public static String H5LoginLink;
    /** 初始化返回: "1" 时弹出实名认证 */
    public static String is_auth = "0";
}
