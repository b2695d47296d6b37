package com.oblelio.fusionsdk.listener;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

import java.util.Map;

/**
 * 监听性的接口
 */
public interface FsListener {
    /**
     * 初始化成功
     */
    void onInitSuccess();

    /**
     * 初始化失败
     * @param mode    : 影响范围  0 影响游戏(游戏应该退出)  1 影响登录  2 影响支付
     * @param shouldRestart ： 0 应该退出游戏  1 应该重启游戏
     * @param msg ： 异常说明
     */
    void onInitFailed(int mode, int shouldRestart, String msg);

    /**
     *  登录成功(不保证游戏服是否登录成功)
     * @param userId  帐号id,  可用于游戏服,sdk后台登录验证的帐号标识
     * @param loginUserInfo 登录用户信息
     */
    void onLoginSuccess(String userId, LoginUserInfo loginUserInfo);

    /**
     * 登录失败
     * @param userId
     * @param shouldRestart  0 应该退出游戏  1 应该重启游戏
     * @param errorCode
     * @param msg
     */
    void onLoginFailed(String userId, int shouldRestart, int errorCode, String msg);


    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付失败
     * @param shouldRestart  0 应该退出游戏  1 应该重启游戏
     * @param errorCode
     * @param msg
     */
    void onPayFailed(int shouldRestart, int errorCode, String msg);



    /**
     * 退出成功
     */
    void onExitSuccess();

    /**
     * 切换帐号 成功
     */
    void onLogoutSuccess();

    /**
     * 切换帐号　失败
     *
     * @param shouldRestart 0 应该退出游戏  1 应该重启游戏
     * @param errorCode
     * @param msg
     */
    void onLogoutFailed(int shouldRestart, int errorCode, String msg);

    /**
     * 扩展结果回调
     * @param code
     * @param msg
     */
    void onExtendResult(int code, String msg);

    /**
     * 扩展结果回调
     * @param dbGzip
     * @param keyword
     */
    void onExtendResult(String dbGzip, String keyword);

    /**
     * 其他接口 方法调用
     * @param key     存储返回值的key
     * @param infoMap
     */
    void onCallFunctionResult(String key, Map<String, Object> infoMap);
}
