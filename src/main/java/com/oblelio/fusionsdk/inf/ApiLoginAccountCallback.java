package com.oblelio.fusionsdk.inf;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

/**
 * API 登录账号回调
 */
public interface ApiLoginAccountCallback {
    /**
     * API 登录账号回调
     */
    void onLoginAccountCallback(LoginUserInfo loginUserInfo);
}
