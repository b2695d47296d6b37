/*
 * Init callback; SDKnorvanoAdapter ignores the message and calls afterInitSDK.
 */
package com.norvano.listener;

/**
 * 初始化结果
 */
public interface InitListener {
    void Success(String msg);
}
