/*
 * Logout callback; SDKnorvanoAdapter ignores the object and calls afterLogoutSDK.
 */
package com.norvano.listener;

/**
 * 切换账号(登出)结果
 */
public interface IKLUserListener {
    void onLogout(Object obj);
}
