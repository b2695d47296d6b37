package com.oblelio.fusionsdk.constant;

/**
 * 融合后台地址; 初始化时按配置的 fs_sdk_url / is_bt 改写 FS_SDK_URL
 */
public class JyMiYue {
    public static String FS_SDK_URL = "http://fusion-api.example/";
    public static final String FS_SDK_URL_BT = "http://fusion-api-bt.example/";
}
