/*
 * Main control surface of the SDK: init with params and a listener, login, logout, payment, role
 * reporting and exit, plus queries about supported features and the user center, and dispatch of
 * extra named functions. It also inherits every Activity hook from IFusionActivitySDK.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;

import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;

/**
 * @Type IFusionSDK
 * @Desc interface to control the sdk
 */
public interface IFusionSDK extends IFusionActivitySDK {
   
    void init(Activity activity, FsInitParams fsParams, FsListener listener);

    void login(Activity activity ,String extra);
    void logout(Activity activity);
    SDKUserInfo queryUserInfo();

    void pay(Activity activity, FsPayParams fsParams,GameRoleInfo roleInfo);

    void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    String getSdkName();
    String getExtrasConfig(String key);
    void exit(Activity activity);
    boolean checkNeedLoginView();

    void showUserCenter(final Activity activity, final boolean flag);
    boolean isSupportMethod(String key);//是否存在该方法
    boolean isShowUserCenter();// 是否需要自定义内置账户中心
    boolean isShowExitDialog();// 是否自己弹出退出页面
    void showFloatView(final Activity activity, final boolean isShow);// 选择是否显示浮点
    /**
     * Two overloads: an enum function name with a callback for map results, or a plain string name
     * with no callback; both also return a String.
     */
    String callFunction(Activity activity ,JyESupportFunctionName functionName, String params, IFusionsdkCallFunctionCallback callback);
    String callFunction(Activity activity ,String functionName, String params);
    void setIsLandScape(boolean isLandScape);

}
