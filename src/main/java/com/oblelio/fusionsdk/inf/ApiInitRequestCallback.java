package com.oblelio.fusionsdk.inf;

/**
 * API 初始化请求回调
 */
public interface ApiInitRequestCallback {

    /**
     * API 初始化请求回调
     * @param dynurl
     */
    void onInitRequestCallback(String dynurl);

}
