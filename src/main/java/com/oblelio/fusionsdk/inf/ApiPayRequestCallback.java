package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * API 支付请求回调
 */
public interface ApiPayRequestCallback {

    /**
     * API 支付请求回调
     */
    void onPayRequestCallback(Map<String, Object> result);
}
