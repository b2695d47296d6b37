/*
 * Collects the switches and values a game passes when it initialises the SDK. A new instance has
 * isbugly off, networkErrorReconnectType 2, logLevel 1, and every other boolean set to true;
 * callers change the public fields directly.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

public class FsInitParams implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 中划网络是否重联
     */
    public boolean isShowRetryMidas = true;
    /**
     * 是否开启日志统计上传
     */
    public boolean isSendStat = true;
    /**
     * 是否开启激活上传
     */
    public boolean isSendActivation = true;
    /**
     * 分渠道打标（没有的话，留空）
     */
    public String channel_tag = "";
    /**
     * Bugly 接入
     */
    public boolean isbugly = false;
    /**
     * 如果Bugly为true，需要传Bugly id
     */
    public String bugly_id = "YOUR_BUGLY_APP_ID";
    /**
     * 是否检查电话状态权限
     */
    public boolean isCheckPhoneStatePermission = true;
    /**
     * 是否上报活跃
     */
    public boolean isSendActive = true;
    /**
     * 是否检查隐私
     */
    public boolean isCheckPrivacy = true;
    /**
     * 网络错误时的重连方式
     */
    public int networkErrorReconnectType = 2;
    public int logLevel = 1;
    /**
     * API接口是否自带Loading界面
     */
    public boolean showLoadingDialog = true;
    /**
     * 接口错误格式化提示
     */
    public boolean showErrTip = true;

    /**
     * Leaves every field at its declared default, so only the fields a caller assigns differ from
     * the values above.
     */
    public FsInitParams() {

    }
}
