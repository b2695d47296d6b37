/*
 * Untyped result callback; SDKnorvanoAdapter only logs the object passed.
 */
package com.norvano.listener;

/**
 * 支付等接口的结果
 */
public interface ApiListenerInfo {
    void onSuccess(Object obj);
}
