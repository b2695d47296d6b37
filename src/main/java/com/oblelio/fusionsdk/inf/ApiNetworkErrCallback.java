package com.oblelio.fusionsdk.inf;

/**
 * 网络连接出错回调
 */
public interface ApiNetworkErrCallback {
    /**
     * 网络连接出错确定重连回调
     */
    void onNetworkErrOkCallback();

    /**
     * 网络连接出错取消重连回调
     */
    void onNetworkErrCancelCallback();
}
