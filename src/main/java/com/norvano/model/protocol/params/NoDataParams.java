package com.norvano.model.protocol.params;

/**
 * 只带会话的请求
 */
public class NoDataParams {
}
