package com.norvano.fgysdk.model.protocol.params;

/**
 * 渠道登录参数: data 为渠道会话与 uid 的 JSON 的 Base64
 */
public class FygLoginParams {
    private final String data;

    public FygLoginParams(String data) {
        this.data = data;
    }
}
