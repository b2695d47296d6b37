package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * API 检查SDK请求
 */
public interface ApiCheckSdkCallback {
    /**
     * API 检查SDK请求返回
     */
    void onCheckSdkCallback(Map<String, Object> result);
}
