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
     * @param type 错误类型：参考FusionErrType
     * @param errCode 错误码
     * @param errMsg 错误原因
     */
    void onInitFailed(int type, int errCode, String errMsg);

    /**
     *  登录成功(不保证游戏服是否登录成功)
     * @param loginPlatName 当前的登录平台名字
     * @param loginUserInfo 登录用户信息
     */
    void onLoginSuccess(String loginPlatName, LoginUserInfo loginUserInfo);

    /**
     * 登录失败
     * @param loginPlatName 当前的登录平台名字
     * @param type 错误类型：参考FusionErrType
     * @param errCode 错误码
     * @param errMsg 错误原因
     */
    void onLoginFailed(String loginPlatName, int type, int errCode, String errMsg);


    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付失败
     * @param type 错误类型：参考FusionErrType
     * @param errCode 错误码
     * @param errMsg 错误原因
     */
    void onPayFailed(int type, int errCode, String errMsg);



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
     * @param type 错误类型：参考FusionErrType
     * @param errCode 错误码
     * @param errMsg 错误原因
     */
    void onLogoutFailed(int type, int errCode, String errMsg);

    /**
     * 扩展结果回调
     * @param extendType 扩展类型：参考FusionExtendListenerType
     * @param extendResult 扩展结果
     */
    void onExtendResult(int extendType, String extendResult);

    /**
     * 扩展结果回调
     * @param extendType 扩展类型
     * @param extendResult 扩展结果
     */
    void onExtendResult(String extendType, String extendResult);

    /**
     * 其他接口 方法调用
     * @param key     存储返回值的key
     * @param infoMap
     */
    void onCallFunctionResult(String key, Map<String, Object> infoMap);
}
