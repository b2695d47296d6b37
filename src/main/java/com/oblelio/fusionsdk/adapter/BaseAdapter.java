/*
 * Supplies default behaviour shared by channel adapters and turns their SDK results into calls on
 * the game's FsListener. Configuration reads go to FusionConfigHelper, while the registered
 * listener, login state and payment data live in FsLocalSaveHelper. Most after* methods fetch the
 * listener from there and skip the call when none is registered. A successful SDK login is first
 * verified through JyApiManager, and only that callback reports success to the listener.
 * Subclasses override the empty hooks and stub defaults as their SDK needs, and setAppActivity
 * must be called before any callback that uses the stored activity.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsUtil;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;

import java.util.Map;

public abstract class BaseAdapter implements IAdapter {

    /**
     * Null until setAppActivity; afterLogoutSDK, the one-argument afterLoginSDK, afterPaySDK and
     * getExtrasConfig all use it.
     */
    protected Activity _appActivity = null;

    protected boolean _isLandScape = true; // 默认为横屏
    protected boolean _isAdapterLoginDialog = false; // 默认SDK登录没有 对话框，使用SDK自身；需要用JAR包中的dialog则设置为true
    protected boolean _isSdkInitSucc = false; // SDK初始化是否已经成功
    protected boolean _isUseBugly = true; // 默认使用bugly进行错误统计
    protected boolean _isCheckPermission = false; //是否检测权限
    protected boolean _isCheckPrivacy = true; // 是否检测是否需要弹出隐私条款窗口

    public String getAppName(Activity act) {
        String appName = JyUtil.getAppName(act, act.getPackageName());
        return appName;
    }

    @Override
    public boolean isSdkInitSucc() {
        return _isSdkInitSucc;
    }

    @Override
    public boolean isUseBugly() {
        return _isUseBugly;
    }

    public void setIsUserBugly(boolean isUserBugly) {
        _isUseBugly = isUserBugly;
    }

    @Override
    public boolean isCheckPermission() {
        return _isCheckPermission;
    }

    public void setIsCheckPermission(boolean isDPermission) {
        _isCheckPermission = isDPermission;
    }

    @Override
    public boolean isCheckPrivacy() {
        return _isCheckPrivacy;
    }

    /**
     * These getters read FusionConfigHelper on every call rather than caching values in the
     * adapter.
     */
    @Override
    public String getSdkName() {
        return FusionConfigHelper.getInstance().getSdkName();
    }

    @Override
    public int getFsAppID() {
        return FusionConfigHelper.getInstance().getFsAppID();
    }

    @Override
    public String getSdkParam(String key) {
        return FusionConfigHelper.getInstance().getSdkParam(key);
    }

    @Override
    public boolean isDebugMode() {
        // Case-insensitive match on the is_debug parameter: "TRUE" or "true" gives true, while
        // "1", "yes" or a missing key all give false.
        String dbgStr = getSdkParam("is_debug");
        //如果为空，则默认为false
        boolean isDebug = (dbgStr != null && dbgStr.toLowerCase().equals("true"));
        return isDebug;
    }

    /**
     * 设置当前是否横屏
     *
     * @param isLandScape
     */
    @Override
    public void setIsLandScape(boolean isLandScape) {
        _isLandScape = isLandScape;
    }

    /**
     * 当前是否横屏
     *
     * @return
     */
    @Override
    public boolean isLandScape() {
        return _isLandScape;
    }

    /**
     * SDK登录使用对话框
     *
     * @return
     */
    @Override
    public boolean isAdapterLoginDialog() {
        return _isAdapterLoginDialog;
    }

    /**
     * SDK登录使用对话框
     *
     * @param isAdapterLoginDialog
     */
    public void setIsAdapterLoginDialog(boolean isAdapterLoginDialog) {
        _isAdapterLoginDialog = isAdapterLoginDialog;
    }

    @Override
    public void setAppActivity(Activity activity) {
        _appActivity = activity;
    }

    /**
     * 获取当前的上下文
     *
     * @return
     */
    public Activity getAppActivity() {
        return _appActivity;
    }

    @Override
    public String getLoginAccount() {
        return FsLocalSaveHelper.getInstance().getLoginAccount();
    }

    /**
     * Reports false for every method name; an adapter with optional calls overrides this.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void callCheckSdk(Activity activity, Map<String, String> extends2, ApiCheckSdkCallback listener) {
        JyApiManager.getInstance().callCheckSdk(activity, extends2, listener);
    }

    public Map<String, String> getFsLoginExts() {
        return FsLocalSaveHelper.getInstance().getFsLoginExts();
    }

    /**
     * Pay extras are kept in FsLocalSaveHelper, next to the login extras read by getFsLoginExts.
     */
    public void setFsPayExts(Map<String, String> extendInfo) {
        FsLocalSaveHelper.getInstance().setFsPayExts(extendInfo);
    }

    /**
     * 切换登录，默认直接执行登录
     */
    @Override
    public void switchLogin(Activity activity, String loginCode) {
        // Switching accounts is treated as a fresh login with the same code; override when the SDK
        // has its own switch flow.
        login(activity, loginCode);
    }

//////////////////////////////////////////初始化回调/////////////////////////////////////////////////////

    /**
     * 回调SDK初始化已经成功
     */
    @Override
    public void afterInitSDK() {
        this.afterInitSDK(true, 0, "");
    }

    /**
     * 回调SDK初始化失败
     *
     * @param errorCode
     * @param desc
     */
    @Override
    public void afterInitSDKFailed(int errorCode, String desc) {
        this.afterInitSDK(false, errorCode, desc);
    }

    /**
     * Both public init callbacks funnel here, passing code 0 and an empty description on success.
     */
    private void afterInitSDK(boolean isInitSuccess, int errorCode, String desc) {
        JyLog.i("afterInitSDK,isInitSuccess=" + isInitSuccess);

        FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
        // The success flag is only updated when a listener is registered, so without one
        // isSdkInitSucc keeps its previous value.
        if (fsListener != null) {
            if (isInitSuccess) {
                _isSdkInitSucc = true;
                // The game listener hears about success before FusionSDK runs its own post-init
                // step with the stored activity.
                fsListener.onInitSuccess();
                FusionSDK.getInstance().onInitSuccess(_appActivity);
            } else {
                _isSdkInitSucc = false;
                fsListener.onInitFailed(FusionErrType.FS_SDK_ERR, errorCode, desc);
            }
        }
    }

    /**
     * 回调SDK退出已经成功【注意为回调退出账号成功，不是退出app】
     */
    @Override
    public void afterLogoutSDK() {
        this.afterLogoutSDK(true, 0, "");
    }

    /**
     * 回调SDK退出失败【注意为回调退出账号失败，不是退出app】
     *
     * @param errorCode
     * @param desc
     */
    @Override
    public void afterLogoutSDKFailed(int errorCode, String desc) {
        this.afterLogoutSDK(false, errorCode, desc);
    }

    /**
     * Parameters are final because the background thread and the UI runnable capture them.
     */
    private void afterLogoutSDK(final boolean isSuccess, final int errorCode, final String desc) {
        JyLog.i("afterLogoutSDK,isSuccess=" + isSuccess);

        final FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
        if (listener != null) {

            //延时0.5秒后在UI线程回调登出结果
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 500 ms wait happens off the UI thread so the caller is not blocked,
                        // and the result is then posted so listener callbacks run on the UI
                        // thread.
                        Thread.sleep(500);
                        // Needs _appActivity to be set; if the sleep is interrupted this post is
                        // skipped and neither listener callback fires.
                        _appActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Logout state is stored before onLogoutSuccess so the listener
                                // already sees the user as logged out; a failed logout leaves it
                                // unchanged.
                                if (isSuccess) {
                                    //记录目前的登录用户已经注销
                                    FsLocalSaveHelper.getInstance().setLogoutState(true);
                                    listener.onLogoutSuccess();
                                } else {
                                    listener.onLogoutFailed(FusionErrType.FS_SDK_ERR, errorCode, desc);
                                }
                            }
                        });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    //////////////////////////////////////////退出游戏事件回调/////////////////////////////////////////////////////

    /**
     * 回调SDK退出游戏已经成功
     */
    @Override
    public void afterExitSDK() {
        JyLog.i("afterExitSDK");

        FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
        if (fsListener != null) {
            fsListener.onExitSuccess();
        }
    }

    /////////////////////////////////////////登录回调//////////////////////////////////////////////////

    /**
     * 回调SDK登录已经失败
     *
     * @param errorCode 错误码
     * @param desc      错误描述
     */
    @Override
    public void afterLoginSDKFailed(int errorCode, String desc) {
        JyLog.i("afterLoginSDKFailed");
        FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
        // The failure is reported under the platform saved by the last login attempt, not the
        // configured SDK name.
        String platform = FsLocalSaveHelper.getInstance().getLoginPlatform();
        if (listener != null) {
            listener.onLoginFailed(platform, FusionErrType.FS_SDK_ERR, errorCode, desc);
        }
    }

    /**
     * 回调SDK登录已经成功
     *
     * @param accountInfo SDK返回的登录账号信息
     */
    @Override
    public void afterLoginSDK(ApiLoginAccount accountInfo) {
        // A plain SDK login verifies against the configured SDK name itself and needs no follow-up
        // callback.
        String platformName = FusionConfigHelper.getInstance().getSdkName();
        this.afterLoginSDK(_appActivity, accountInfo, platformName, null);
    }

    /**
     * 回调SDK登录已经成功，并以指定平台进行登录验证
     *
     * @param accountInfo
     * @param targetCheckSdk 服务器验证时使用的平台
     * @param adapterCallback
     */
    public void afterLoginSDK(final Activity activity, final ApiLoginAccount accountInfo, final String targetCheckSdk, final IAdapterCallback adapterCallback) {
        JyLog.i("afterLoginSDK");

        // The raw SDK account is saved and the logout flag cleared before the server check, so
        // both are in place while verification is pending.
        FsLocalSaveHelper.getInstance().setSdkUserLoginRet(accountInfo);
        FsLocalSaveHelper.getInstance().setLogoutState( false);
        // loginPlatform is always this adapter's SDK name, while targetCheckSdk selects the
        // platform the server verifies against and is the one passed to the listener and to
        // statistics.
        final String loginPlatform = this.getSdkName();

        //进行登录验证处理
        JyApiManager.getInstance().callLoginAccount(activity, loginPlatform, targetCheckSdk, accountInfo, new ApiLoginAccountCallback() {
            @Override
            public void onLoginAccountCallback(LoginUserInfo loginUser) {
                // adapterCallback runs only when a listener is registered and only after
                // onLoginSuccess; the login statistic below is sent either way.
                FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
                if (listener != null) {
                    JyLog.i("loginUser = " + loginUser.toString());
                    listener.onLoginSuccess(targetCheckSdk, loginUser);

                    if (adapterCallback != null) {
                        adapterCallback.onCallback();
                    }
                }

                //统计登录
                ThirdSdkUtil.getInstance().statLoginAccount(activity, targetCheckSdk, accountInfo.accountName);
            }
        });
    }


    /////////////////////////////////////////支付回调，一般是支付通讯成功，支付可能失败，可能成功//////////////////////////////////////////////////

    /**
     * 回调SDK支付通讯无异常
     */
    @Override
    public void afterPaySDK() {
        // Payment statistics are sent only on this success path, after the listener, using the pay
        // parameters saved in FsLocalSaveHelper.
        this.afterPaySDK(true, 0, "");

        //统计付费
        ThirdComponentsUtil.getInstance().onPaySuccess(_appActivity, FsLocalSaveHelper.getInstance().getFsPayParams());
    }

    /**
     * 回调SDK支付通讯失败
     *
     * @param errorCode
     * @param desc
     */
    @Override
    public void afterPaySDKFailed(int errorCode, String desc) {
        this.afterPaySDK(false, errorCode, desc);
    }


    /**
     * Unlike the other after* helpers, a missing listener here is logged as an error.
     */
    private void afterPaySDK(boolean isPaySuccess, int errorCode, String desc) {
        JyLog.i("afterPaySDK,isPaySuccess=" + isPaySuccess);

        FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
        if (fsListener != null) {
            if (isPaySuccess) {
                fsListener.onPaySuccess();
            } else {
                fsListener.onPayFailed(FusionErrType.FS_SDK_ERR, errorCode, desc);
            }
        } else {
            JyLog.e("afterPaySDK，未设置SDK支付监听器,无法回调支付结果");
        }

    }


    /**
     * 通知服务器支付结果
     *
     * @param payOrder 支付订单信息
     * @param extInfo  扩展字段
     */
    public void afterPayNotify(Activity activity, FsOrderInfo payOrder, String extInfo) {
        JyLog.i("afterPayNotify");
        // The notification is tagged with the configured SDK name, not with a platform chosen by
        // the caller.
        String sdkName = FusionConfigHelper.getInstance().getSdkName();
        JyApiManager.getInstance().callPayNotify(activity, sdkName, payOrder, extInfo);
    }

    /**
     * 自定义方式执行发送通知服务器支付，注意，使用前检查通知地址是否正确
     *
     * @param activity
     * @param payEntity
     * @param requestCallback
     */
    public void afterPayNotifyCustom(Activity activity, JyJsonObject payEntity, JyRequestCallback requestCallback) {
        //通知方服务器补单
        JyApiManager.getInstance().callPayNotifyCustom(activity, payEntity, requestCallback);
    }

    /////////////////////////////////////////扩展服务回调//////////////////////////////////////////////////

    /**
     * 扩展功能回调通知中心
     *
     * @param extendType   扩展类型
     * @param extendResult 扩展结果
     */
    @Override
    public void afterExtendSDK(int extendType, String extendResult) {
        JyLog.i("afterExtendSDK");

        FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
        if (listener != null) {
            listener.onExtendResult(extendType, extendResult);
        }
    }

    /**
     * 扩展功能回调通知中心
     *
     * @param extendType   扩展类型
     * @param extendResult 扩展结果
     */
    @Override
    public void afterExtendSDK(String extendType, String extendResult) {
        JyLog.i("afterExtendSDK");

        FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
        if (listener != null) {
            listener.onExtendResult(extendType, extendResult);
        }
    }

    /**
     * 扩展功能执行函数，类型为 2 时请求扩展信息，并通过 afterExtendSDK 异步回调结果
     *
     * @param extendType 扩展类型描述
     * @return 始终返回 null
     */
    @Override
    public String getExtrasConfig(String extendType) {
        // Only the description of REQUESE_FS_EXT_INFO_SUCCESS triggers the request and any other
        // type does nothing; the string form is matched here, while the result goes back with the
        // int type.
        if (extendType.equals(FusionExtendListenerType.getDesc(FusionExtendListenerType.REQUESE_FS_EXT_INFO_SUCCESS))) {
            JyApiManager.getInstance().callFsExtInfoRequest(_appActivity, new JyRequestCallback() {
                @Override
                public boolean onRequestCallback(int code, boolean isSuccess, String msg) {
                    // msg is forwarded whether or not isSuccess is true, so success and failure
                    // reach the listener with the same extend type.
                    afterExtendSDK(FusionExtendListenerType.REQUESE_FS_EXT_INFO_SUCCESS, msg);
                    return false;
                }
            });
        }
        return null;
    }

    //Android 生命周期函数////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * These five hooks forward to ThirdComponentsUtil; a subclass overriding one should call super
     * to keep that forwarding.
     */
    @Override
    public void onStart(Activity activity) {
        ThirdComponentsUtil.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        ThirdComponentsUtil.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ThirdComponentsUtil.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ThirdComponentsUtil.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        ThirdComponentsUtil.getInstance().onDestroy(activity);
    }

    /**
     * The remaining lifecycle and system hooks are empty so a subclass only overrides what its SDK
     * needs.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }


    //--------------------------------------------------------------------

    /**
     * 是否显示用户中心
     */
    @Override
    public boolean isShowUserCenter() {
        // The defaults from here on describe an SDK without a user centre, pay tokens, card
        // verification or an extra URL; subclasses override whichever their SDK provides.
        return false;
    }

    /**
     * 提交游戏角色数据
     * <p>
     * gameRoleInfo 游戏角色信息
     */
    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {


    }

    /**
     * SDK的定制接口, 用于解决特定要求的SDK定制要求
     * <p>
     * functionName   进行判断的函数名
     * functionParams 进行判断的函数参数
     */
    @Override
    public String callFunction(Activity activity, String functionName, String functionParams) {
        return null;
    }

    /**
     * SDK的定制接口
     *
     * @param activity
     * @param functionType   当前判断的功能
     * @param functionParams 可能需要其他参数进行辅助说明/处理，不需要时可不传参数
     * @param callback       函数回调方法
     */
    @Override
    public String callFunction(Activity activity, JyESupportFunctionName functionType, String functionParams, IFusionsdkCallFunctionCallback callback) {

        return null;
    }

    /**
     * 获取支付令牌
     */
    @Override
    public String getPayTokens() {
        return "";
    }

    @Override
    public boolean getIsCardVerify() {
        return false;
    }

    @Override
    public int getCardVerifyAge() {
        return 0;
    }

    @Override
    public String getSdkUrl() {
        return "";
    }

    @Override
    public void showUserCenter(Activity activity, boolean loginFlag) {
    }


    @Override
    public void showFloatView(Activity activity, boolean needShow) {
    }

    @Override
    public SDKUserInfo queryUserInfo() {
        // Null means this adapter has no SDK user info to offer.
        return null;
    }


    /**
     * SDK隐私条款被拒绝时，是否直接退出游戏
     *
     * @return true 表示游戏直接退出
     * false 表示继续执行SDK操作
     */
    @Override
    public boolean quitGameIfPrivacyRefuse() {
        return true;
    }
}
