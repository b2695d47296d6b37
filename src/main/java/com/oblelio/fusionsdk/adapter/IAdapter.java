/*
 * Contract every channel adapter meets: it extends the lifecycle hooks with SDK actions, setting
 * and flag queries, and after-methods that report each action's success or failure to the fusion
 * layer. An action starts with a call such as login, and the adapter finishes it by calling the
 * matching after-method, for example afterLoginSDK with the account or afterLoginSDKFailed with a
 * code and description.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;

import org.json.JSONObject;

/**
 * 渠道SDK适配器接口, 由 AdapterManager 按 sdk_name 加载实现类
 */
public interface IAdapter extends IFusionActivitySDK {

    void initSDK(Activity activity);

    /**
     * Returns nothing; completion arrives later through afterLoginSDK or afterLoginSDKFailed.
     */
    void login(Activity activity, String loginPlatform);

    void switchLogin(Activity activity, String loginCode);

    void logout(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    /**
     * payArgs carries extra JSON arguments beside the order and role objects.
     */
    void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject payArgs);

    void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    /**
     * Reports init state separately from afterInitSDK, so callers can check it before starting
     * other actions.
     */
    boolean isSdkInitSucc();

    boolean isUseBugly();

    boolean isCheckPermission();

    boolean isCheckPrivacy();

    String getSdkName();

    int getFsAppID();

    String getSdkParam(String key);

    boolean isDebugMode();

    void setIsLandScape(boolean isLandScape);

    boolean isLandScape();

    boolean isAdapterLoginDialog();

    void setAppActivity(Activity activity);

    String getLoginAccount();

    boolean isSupportMethod(String methodName);

    void afterInitSDK();

    void afterInitSDKFailed(int errorCode, String desc);

    void afterLogoutSDK();

    void afterLogoutSDKFailed(int errorCode, String desc);

    void afterExitSDK();

    void afterLoginSDKFailed(int errorCode, String desc);

    void afterLoginSDK(ApiLoginAccount accountInfo);

    void afterPaySDK();

    void afterPaySDKFailed(int errorCode, String desc);

    /**
     * Two overloads take the extend type as an int or as a string.
     */
    void afterExtendSDK(int extendType, String extendResult);

    void afterExtendSDK(String extendType, String extendResult);

    String getExtrasConfig(String extendType);

    boolean isShowUserCenter();

    String callFunction(Activity activity, String functionName, String functionParams);

    /**
     * This overload names the function by enum and can answer through callback as well as the
     * returned string.
     */
    String callFunction(Activity activity, JyESupportFunctionName functionType, String functionParams, IFusionsdkCallFunctionCallback callback);

    String getPayTokens();

    boolean getIsCardVerify();

    int getCardVerifyAge();

    String getSdkUrl();

    void showUserCenter(Activity activity, boolean loginFlag);

    void showFloatView(Activity activity, boolean needShow);

    SDKUserInfo queryUserInfo();

    boolean quitGameIfPrivacyRefuse();
}
