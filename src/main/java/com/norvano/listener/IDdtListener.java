/*
 * Generic success callback; KLSDK uses it for login info and certificate data.
 */
package com.norvano.listener;

/**
 * 带数据的结果回调
 */
public interface IDdtListener<T> {
    void onSuccess(T data);
}
