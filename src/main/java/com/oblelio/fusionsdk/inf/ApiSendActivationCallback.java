package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * API 发送激活请求
 */
public interface ApiSendActivationCallback {
    /**
     * API 发送激活请求
     */
    void onSendActivationCallback(Map<String, Object> result);
}
