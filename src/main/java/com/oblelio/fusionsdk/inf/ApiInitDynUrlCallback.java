package com.oblelio.fusionsdk.inf;

/**
 * API 初始化获取动态URL回调
 */
public interface ApiInitDynUrlCallback {
    /**
     * API 初始化获取动态URL回调
     */
    void onInitDynUrlCallback();
}
