/*
 * Exit callback; SDKnorvanoAdapter ignores the message and calls afterExitSDK.
 */
package com.norvano.listener;

/**
 * 退出游戏结果
 */
public interface IKLExitListener {
    void exitSuccess(String msg);
}
