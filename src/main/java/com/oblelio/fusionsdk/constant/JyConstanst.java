/*
 * Relative endpoint names kept as plain string constants. None has a leading slash, so the base
 * address they follow must end with one, as both addresses in JyMiYue do.
 */
package com.oblelio.fusionsdk.constant;

/**
 * 融合后台接口路径, 发送时拼在 JyMiYue.FS_SDK_URL 之后
 */
public class JyConstanst {
    public static final String CHECK_SDK_URL = "check_sdk";
    public static final String LOGIN_ACCOUNT_URL = "login_account";
    public static final String PAY_REQUEST_URL = "pay_request";
    public static final String PAY_NOTIFY_URL = "pay_notify";
    public static final String PAY_NOTIFY_CUSTOM_URL = "pay_notify_custom";
    public static final String REQUEST_FS_EXT_INFO = "fs_ext_info";
    public static final String ACTIVATE_URL = "activate";
}
