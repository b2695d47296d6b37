/*
 * Wraps the SDK's server calls: account login, SDK init check, pay order request, payment-result
 * notification (standard and custom body), extra-info fetch and activation. Each call builds an
 * anonymous ApiRequestCallback and hands it to JyNetWorker.requestData; the callback builds the
 * request body in getDataJson from the arguments, FusionConfigHelper config and FsStatUtil device
 * data, re-issues the whole call when the user retries after a network error, and sends server
 * code 0 to a caller callback and other codes to FsListener or a failure path. Login saves
 * login_uuid, login_account and login extensions in FsLocalSaveHelper, and the pay request refuses
 * to run without the saved login_uuid, so login must succeed first. Shared state is the static
 * IS_AGAIN_REQUEST guard, which lets one pay request run at a time, and the instance counter
 * payNotifyTimes, which both notification paths use to cap delayed retries.
 */
package com.oblelio.fusionsdk.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.constant.JyConstanst;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.FsStatUtil;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used through the instance from getInstance, so payNotifyTimes, though an instance field, is in
 * practice one counter for the whole process.
 */
public class JyApiManager {


    /**
     * Retries allowed after a failed notification: failures 1, 2 and 3 each schedule a retry, and
     * failure 4 gives up because 4 > 3, so one notification sends at most 4 requests.
     */
    private static final int CALL_PAY_NOTIFY_TIMES = 3;//充值结果通知游戏服务器的调用次数
    /**
     * Milliseconds a background thread sleeps before each retry; with 3 retries the caller waits
     * about 15000 ms in total before the final failure is reported.
     */
    private static final int CALL_PAY_NOTIFY_INTERVAL = 5000;//充值结果通知游戏服务器的调用间隔

    private static String TIP_CHECK_SDK = "正在初始化SDK，请稍候....";//检查SDK登录时的提示字符串
    private static String TIP_LOGIN = "正在请求登录数据，请稍候....";//SDK登录时的提示字符串
    private static String TIP_PAY = "正在请求充值数据，请稍候....";//SDK充值请求时的提示字符串
    private static String TIP_PAY_NOTIFY = "正在请求充值结果，请稍候....";//SDK充值结果通知游戏服务器时的提示字符串
    /**
     * Message handed to FsListener or JyRequestCallback when the user cancels after a network
     * error.
     */
    private static String TIP_NETWORK_ERR_CANCEL = "调用SDK的API函数发生网络错误";

    /**
     * Pay request guard: 0 means idle and 1 means a request is in flight; while it is 1,
     * callPayRequest returns at once with no tip, log or callback. Each exit path of a pay request
     * sets it back to 0.
     */
    private static int IS_AGAIN_REQUEST = 0;





    private static JyApiManager instance = new JyApiManager();


    /**
     * Returns the eagerly created shared instance; the null check only recreates it if the field
     * was cleared.
     */
    public static JyApiManager getInstance() {

        if (instance == null)
            instance = new JyApiManager();
        return instance;
    }

    /**
     * 用户开始游戏
     *
     * @param activity
     */
    public void sendLoginRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo) {

    }

    /**
     * 用户创建角色
     *
     * @param activity
     * @param gameRoleInfo
     */
    public void sendCreateRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo) {

    }


    /**
     * 调用平台的账号登录接口
     *
     * @param context
     */
    public void callLoginAccount(final Activity context, final String sdkName, final String platformName, final ApiLoginAccount loginAccountInfo, final ApiLoginAccountCallback apiLoginAccountCallback) {

        // The listener is read once, when the call starts, and captured by the callbacks; if it is
        // null, failures on this call are not reported anywhere.
        final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();

        // The login tip and login URL go to the callback base, which owns the request; this method
        // only supplies the body and handles the outcomes.
        ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_LOGIN, JyConstanst.LOGIN_ACCOUNT_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject jsonObject = new JyJsonObject();
                jsonObject.put("req_time", JyUtil.now());

                //必传参数
                jsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                jsonObject.put("sdk_name", sdkName);
                jsonObject.put("platform_name", platformName);
                jsonObject.put("account_name", loginAccountInfo.accountName);
                jsonObject.put("account_detail", loginAccountInfo.accountDetail);

                //非必传参数
                jsonObject.put("channel_tag", fsInitParams.channel_tag);
                jsonObject.put("imei", FsStatUtil.getPhoneIMEI(context));
                jsonObject.put("android_id", FsStatUtil.getAndroidId(context));
                jsonObject.put("fac_no", FsStatUtil.getFacNo(context));
                jsonObject.put("devc_info", FsStatUtil.getDeviceInfo());
                // The device identifiers above are always sent, but IP, app name, package name and
                // version are added only when the init params enable stat sending.
                if (fsInitParams.isSendStat) {
                    jsonObject.put("client_ip", FsStatUtil.getIpAddress(context));
                    jsonObject.put("app_name", FsStatUtil.getAppName(context));
                    jsonObject.put("pkg_name", FsStatUtil.getPackageName(context));
                    jsonObject.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                }
                return jsonObject;
            }

            @Override
            public void onNetworkErrOkCallback() {
                // Retrying calls this method again with the same arguments, so a fresh body and
                // callback are built; nothing limits how many times the user can retry.
                callLoginAccount(context, sdkName, platformName, loginAccountInfo, apiLoginAccountCallback);
            }

            @Override
            public void onNetworkErrCancelCallback() {
                // Cancelling after a network error reports a login failure of type FS_API_ERR with
                // the fixed code 3, whereas server-side failures below use FS_SDK_ERR.
                if (fsListener != null)
                    fsListener.onLoginFailed(platformName, FusionErrType.FS_API_ERR, 3, TIP_NETWORK_ERR_CANCEL);
            }

            @Override
            public void onApiRequestCallback(int code, String msg, Map<String, Object> dataMap) {
                final int SUCCESS = 0;
                if (code == SUCCESS) {
                    // login_account is read without a presence check, so if it is missing,
                    // String.valueOf(null) gives the text "null"; the optional fields below fall
                    // back to an empty string instead.
                    String loginAccount = String.valueOf(dataMap.get("login_account"));
                    String loginUUID = "";
                    if (dataMap.containsKey("login_uuid"))
                        loginUUID = String.valueOf(dataMap.get("login_uuid"));
                    String fsLoginExts = "";
                    if (dataMap.containsKey("fs_login_exts"))
                        fsLoginExts = String.valueOf(dataMap.get("fs_login_exts"));
                    String token = "";
                    if (dataMap.containsKey("token"))
                        token = String.valueOf(dataMap.get("token"));
                    String platformUid = "";
                    if (dataMap.containsKey("platform_uid"))
                        platformUid = String.valueOf(dataMap.get("platform_uid"));
                    String platformTime = "";
                    if (dataMap.containsKey("platform_time"))
                        platformTime = String.valueOf(dataMap.get("platform_time"));

                    FsLocalSaveHelper.getInstance().setLoginUUID(loginUUID);//本地保存login_uuid待验证订单时使用
                    FsLocalSaveHelper.getInstance().setLoginAccount(loginAccount);//本地保存login_account待请求支付时使用
                    setFsLoginExts(fsLoginExts);//本地保存fs_login_exts供需要时使用
                    // Saving happens before the callback, so a pay request started from inside
                    // onLoginAccountCallback already finds login_uuid and login_account in
                    // FsLocalSaveHelper.
                    LoginUserInfo loginUserInfo = new LoginUserInfo(loginAccount, token, platformUid, platformTime);
                    apiLoginAccountCallback.onLoginAccountCallback(loginUserInfo);

                } else {
                    // On any non-zero code, apiLoginAccountCallback is not called; only the
                    // listener hears the server's code and message.
                    if (fsListener != null)
                        fsListener.onLoginFailed(platformName, FusionErrType.FS_SDK_ERR, code, msg);
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.LOGIN_ACCOUNT_URL, apiRequestCallback, 107);
    }


    /**
     * 检查游戏初始化参数
     */
    public void callCheckSdk(final Activity context, final Map<String, String> sdkParams, final ApiCheckSdkCallback apiCheckSdkCallback) {

        // Same pattern as login: listener captured once, and a null listener means init failures
        // are silent.
        final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();

        ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_CHECK_SDK, JyConstanst.CHECK_SDK_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject jsonObject = new JyJsonObject();
                jsonObject.put("req_time", JyUtil.now());

                //必传参数
                jsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                // Every SDK parameter becomes a top-level field of the body under its own key,
                // written after fs_app_id.
                for (String key : sdkParams.keySet()) {
                    jsonObject.put(key, sdkParams.get(key));
                }

                //非必传参数
                jsonObject.put("channel_tag", fsInitParams.channel_tag);
                if (fsInitParams.isSendStat) {
                    jsonObject.put("client_ip", FsStatUtil.getIpAddress(context));
                    jsonObject.put("app_name", FsStatUtil.getAppName(context));
                    jsonObject.put("pkg_name", FsStatUtil.getPackageName(context));
                    jsonObject.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                }
                return jsonObject;
            }

            @Override
            public void onNetworkErrOkCallback() {
                // A retry re-runs the whole check with the same parameter map.
                callCheckSdk(context, sdkParams, apiCheckSdkCallback);
            }

            @Override
            public void onNetworkErrCancelCallback() {
                if (fsListener != null)
                    fsListener.onInitFailed(FusionErrType.FS_API_ERR, 3, TIP_NETWORK_ERR_CANCEL);
            }

            @Override
            public void onApiRequestCallback(int code, String msg, Map<String, Object> dataMap) {
                final int SUCCESS = 0;
                if (code == SUCCESS) {
                    // On success the raw server data map goes to the caller unchanged; which
                    // fields it holds is decided by the server and the caller.
                    apiCheckSdkCallback.onCheckSdkCallback(dataMap);
                } else {
                    if (fsListener != null)
                        fsListener.onInitFailed(FusionErrType.FS_SDK_ERR, code, msg);
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.CHECK_SDK_URL, apiRequestCallback, 118);
    }


    /**
     * 调用平台的支付请求接口
     */
    public void callPayRequest(final Activity context, final String sdkName, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo, final String payTokens, final ApiPayRequestCallback apiPayRequestCallback) {

        // Only an idle guard lets the request through; the flag is set at once so that a second
        // tap during validation or the network call is ignored.
        if (IS_AGAIN_REQUEST == 0) {
            IS_AGAIN_REQUEST = 1;

            // Every early return below resets the flag first; without that, the guard would stay
            // at 1 and block every later pay request.
            if (fsPayParams == null) {
                IS_AGAIN_REQUEST = 0;
                JyLog.e("未设置获取支付参数所需数据，请检查所传递的参数");
                return;
            }

            // Only negative amounts are rejected, so a pay money of 0 passes through to the
            // server.
            if (fsPayParams.getPayMoney() < 0) {
                IS_AGAIN_REQUEST = 0;
                JyUtil.showTip(context, "充值金额不能小于0");
                return;
            }


            String tempLoginUUID = FsLocalSaveHelper.getInstance().getLoginUUID();

            // An empty or null saved login_uuid means login has not succeeded; the user gets a
            // tip, nothing is sent and FsListener is not called.
            if (TextUtils.isEmpty(tempLoginUUID)) {
                IS_AGAIN_REQUEST = 0;
                JyUtil.showTip(context, "暂未登录不可使用充值功能");
                JyLog.e("未获取登录数据，请确认是否已经登录");
                return;
            }

            // Platform, listener and pay extensions are read now, when the call starts, while
            // login account and login_uuid are read again when the body is built.
            final String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
            final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
            final Map<String, String> fsPayExts = FsLocalSaveHelper.getInstance().getFsPayExts();

            ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_PAY, JyConstanst.PAY_REQUEST_URL) {

                @Override
                public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                    JyJsonObject jsonObject = new JyJsonObject();

                    String loginAccount = FsLocalSaveHelper.getInstance().getLoginAccount();

                    //必传参数
                    jsonObject.put("login_uuid", FsLocalSaveHelper.getInstance().getLoginUUID());
                    jsonObject.put("req_time", JyUtil.now());
                    jsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                    jsonObject.put("sdk_name", sdkName);
                    jsonObject.put("account_name", loginAccount);
                    jsonObject.put("role_id", gameRoleInfo.getRoleID());
                    jsonObject.put("role_name", gameRoleInfo.getRoleName());
                    jsonObject.put("role_level", gameRoleInfo.getRoleLevel());
                    jsonObject.put("vip_level", gameRoleInfo.getVipLevel());
                    jsonObject.put("family_name", gameRoleInfo.getFamilyName());
                    jsonObject.put("coin_num", gameRoleInfo.getCoinNum());
                    jsonObject.put("server_id", gameRoleInfo.getServerID());
                    jsonObject.put("server_name", gameRoleInfo.getServerName());
                    jsonObject.put("platform_name", loginPlatform);
                    jsonObject.put("pay_tokens", payTokens);
                    // fs_pay_exts is sent as one string holding the extensions in JSON form, and
                    // only when the map has entries; a null or empty map leaves the field out.
                    if (fsPayExts != null && fsPayExts.size() > 0)
                        jsonObject.put("fs_pay_exts", getFsPayExtsJson(fsPayExts));
                    jsonObject.put("pay_money", fsPayParams.getPayMoney());
                    jsonObject.put("goods_id", fsPayParams.getGoodsId());
                    jsonObject.put("goods_name", fsPayParams.getGoodsName());
                    jsonObject.put("goods_desc", fsPayParams.getGoodsDesc());
                    jsonObject.put("goods_count", fsPayParams.getGoodsCount());
                    jsonObject.put("pay_type", fsPayParams.getPayType());
                    jsonObject.put("exchange_gold_rate", fsPayParams.getExchangeGoldRate());
                    jsonObject.put("cp_order_id", fsPayParams.getCpOrderId());
                    jsonObject.put("cp_notify_url", fsPayParams.getCpNotifyUrl());
                    jsonObject.put("cp_ext", fsPayParams.getCpExt());
                    jsonObject.put("cp_3rd_pay_sdk", fsPayParams.getCp3rdPaySdk());
                    jsonObject.put("is_sandbox", fsPayParams.getIsSandbox());
                    // enc_type is always the constant "AES" for this request.
                    jsonObject.put("enc_type", "AES");

                    //非必传参数
                    jsonObject.put("channel_tag", fsInitParams.channel_tag);
                    jsonObject.put("imei", FsStatUtil.getPhoneIMEI(context));
                    jsonObject.put("android_id", FsStatUtil.getAndroidId(context));
                    jsonObject.put("fac_no", FsStatUtil.getFacNo(context));
                    jsonObject.put("devc_info", FsStatUtil.getDeviceInfo());
                    if (fsInitParams.isSendStat) {
                        jsonObject.put("client_ip", FsStatUtil.getIpAddress(context));
                        jsonObject.put("app_name", FsStatUtil.getAppName(context));
                        jsonObject.put("pkg_name", FsStatUtil.getPackageName(context));
                        jsonObject.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                    }
                    return jsonObject;
                }

                @Override
                public void onNetworkErrOkCallback() {
                    // The flag is cleared before calling again, because the new call would
                    // otherwise see 1 and return without sending anything.
                    IS_AGAIN_REQUEST = 0;
                    callPayRequest(context, sdkName, fsPayParams, gameRoleInfo, payTokens, apiPayRequestCallback);
                }

                @Override
                public void onNetworkErrCancelCallback() {
                    IS_AGAIN_REQUEST = 0;
                    if (fsListener != null)
                        fsListener.onPayFailed(FusionErrType.FS_API_ERR, 3, TIP_NETWORK_ERR_CANCEL);
                }

                @Override
                public void onApiRequestCallback(int code, String msg, Map<String, Object> dataMap) {
                    final int SUCCESS = 0;
                    final int FS_BILL_NO_CHONGFU = 1018;//支付重复订单号
                    // Clearing the flag before branching means any server reply, success or
                    // failure, frees the guard for the next pay request.
                    IS_AGAIN_REQUEST = 0;
                    if (code == SUCCESS) {
                        apiPayRequestCallback.onPayRequestCallback(dataMap);
                    } else if (code == FS_BILL_NO_CHONGFU) {//fs_bill_no重复
                        apiPayRequestCallback.onPayRequestCallback(dataMap);
                    } else {
                        // Other codes reach the listener as FS_API_ERR with the server's code and
                        // message; apiPayRequestCallback is not called.
                        if (fsListener != null)
                            fsListener.onPayFailed(FusionErrType.FS_API_ERR, code, msg);
                    }
                }
            };
            JyNetWorker.requestData(JyConstanst.PAY_REQUEST_URL, apiRequestCallback, 108);
        }
    }


    /**
     * 调用平台的充值结果通知接口
     */
    private void doCallPayNotify(final Activity context, final String sdkName, final FsOrderInfo fsOrderInfo, final String payTokens) {

        // Platform and listener are read on each attempt, including each retry, since retries call
        // this method again.
        final String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
        final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();

        ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_PAY_NOTIFY, JyConstanst.PAY_NOTIFY_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject jsonObject = new JyJsonObject();
                //必传参数
                jsonObject.put("fs_bill_no", fsOrderInfo.getFsBillNo());
                jsonObject.put("req_time", JyUtil.now());
                jsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                jsonObject.put("sdk_name", sdkName);
                jsonObject.put("pay_money", fsOrderInfo.getPayMoney());
                jsonObject.put("platform_name", loginPlatform);
                jsonObject.put("pay_tokens", payTokens);
                return jsonObject;
            }

            @Override
            public void onNetworkErrOkCallback() {
                // A network-error retry does not touch payNotifyTimes, so only server replies with
                // a non-zero code count toward the retry limit.
                doCallPayNotify(context, sdkName, fsOrderInfo, payTokens);
            }

            @Override
            public void onNetworkErrCancelCallback() {
                if (fsListener != null)
                    fsListener.onPayFailed(FusionErrType.FS_API_ERR, 3, TIP_NETWORK_ERR_CANCEL);
            }

            @Override
            public void onApiRequestCallback(int code, String msg, Map<String, Object> dataMap) {
                final int SUCCESS = 0;
                JyLog.i("onApiRequestCallback 通知游戏服务器，code=" + code + ",msg=" + msg);
                if (code == SUCCESS) {
                    // Success only closes the progress dialog; no listener or callback is told
                    // that the notification went through.
                    LoadingProgressDialog.getInstance().disProgressDialog();
                } else {
                    // On failure the notify tip is shown so the dialog stays up during the 5000 ms
                    // wait before the retry.
                    LoadingProgressDialog.getInstance().showProgressDialog(context, TIP_PAY_NOTIFY);
                    // Example: the first request fails and the count goes to 1, which is not > 3,
                    // so a retry is scheduled; failures 2 and 3 also retry; failure 4 makes the
                    // count 4, which is > 3, so the path gives up.
                    payNotifyTimes++;
                    if (payNotifyTimes > CALL_PAY_NOTIFY_TIMES) {
                        payNotifyTimes = 0;
                        // Giving up resets the counter and shows the server code and message in a
                        // toast; FsListener is not called on this path.
                        showErrorTip(context, "充值成功后，通知游戏服务器发生错误，code=" + code + ",msg=" + msg);
                        LoadingProgressDialog.getInstance().disProgressDialog();
                    } else {
                        callPayNotifyAgain(context, sdkName, fsOrderInfo, payTokens);
                    }
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.PAY_NOTIFY_URL, apiRequestCallback, 109);
    }

    /**
     * Counter shared by the standard and custom notification paths; both entry points reset it, so
     * starting one while the other is still retrying resets that sequence's count too.
     */
    private int payNotifyTimes = 0;//充值结果通知时的调用次数

    /**
     * 调用平台的充值结果通知接口
     */
    public void callPayNotify(final Activity activity, final String sdkName, final FsOrderInfo fsOrderInfo, final String payTokens) {
        // The reset makes the retry limit apply to each notification separately; doCallPayNotify
        // does not reset it itself.
        payNotifyTimes = 0;//重置充值结果通知时的调用次数
        doCallPayNotify(activity, sdkName, fsOrderInfo, payTokens);
    }


    /**
     * 再次调用平台的充值结果通知接口
     */
    private void callPayNotifyAgain(final Activity context, final String sdkName, final FsOrderInfo fsOrderInfo, final String payTokens) {
        //开启线程延时再次调用
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The wait happens on a new thread so that the UI thread is not blocked for
                    // 5000 ms.
                    Thread.sleep(CALL_PAY_NOTIFY_INTERVAL);
                    // The retry is moved back to the activity's UI thread because doCallPayNotify
                    // shows dialogs and toasts.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doCallPayNotify(context, sdkName, fsOrderInfo, payTokens);
                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the retry is dropped and nothing more is
                    // reported for this notification.
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * 再次调用平台自定义的充值结果通知接口
     */
    private void callPayNotifyCustomAgain(final Activity context, final JyJsonObject jsonObject, final JyRequestCallback jyRequestCallback) {
        //开启线程延时再次调用
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Same delayed retry as the standard path: the sleep runs off the UI thread,
                    // then the request is re-issued on it.
                    Thread.sleep(CALL_PAY_NOTIFY_INTERVAL);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doCallPayNotifyCustom(context, jsonObject, jyRequestCallback);
                        }
                    });
                } catch (InterruptedException e) {
                    // An interruption drops the retry, so jyRequestCallback is never called for
                    // this notification.
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * 调用平台自定义的充值结果通知接口
     */
    public void callPayNotifyCustom(final Activity activity, final JyJsonObject jsonObject, final JyRequestCallback jyRequestCallback) {
        // Resets the shared counter before the first attempt; a standard notification still
        // retrying would have its count reset as well.
        payNotifyTimes = 0;//重置充值结果通知时的调用次数
        doCallPayNotifyCustom(activity, jsonObject, jyRequestCallback);
    }


    /**
     * 调用平台的充值结果通知自定义接口
     */
    private void doCallPayNotifyCustom(final Activity context, final JyJsonObject jsonObject, final JyRequestCallback jyRequestCallback) {

        ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, TIP_PAY_NOTIFY, JyConstanst.PAY_NOTIFY_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                // These fields are written into the caller's own object on every attempt, and
                // retries reuse that same object, so the caller's object is changed by this call.
                jsonObject.put("req_time", JyUtil.now());
                jsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                jsonObject.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
                return jsonObject;
            }

            @Override
            public void onNetworkErrOkCallback() {
                doCallPayNotifyCustom(context, jsonObject, jyRequestCallback);
            }

            @Override
            public void onNetworkErrCancelCallback() {
                // Cancelling after a network error ends the notification with success false and
                // the cancel text, using 109 as the code value.
                jyRequestCallback.onRequestCallback(109, false, TIP_NETWORK_ERR_CANCEL);
            }

            @Override
            public void onApiRequestCallback(int code, String msg, Map<String, Object> dataMap) {
                final int SUCCESS = 0;
                JyLog.i("onApiRequestCallback 通知游戏服务器，code=" + code + ",msg=" + msg);
                if (code == SUCCESS) {
                    JyLog.i("充值成功后，通知游戏服务器成功，code=" + code + ",msg=" + msg);
                    // Success passes true and the server message to the caller.
                    jyRequestCallback.onRequestCallback(109, true, msg);
                } else {
                    // Same limit as the standard path: up to 3 delayed retries, then the 4th
                    // failure ends the sequence.
                    payNotifyTimes++;
                    if (payNotifyTimes > CALL_PAY_NOTIFY_TIMES) {
                        payNotifyTimes = 0;
                        JyLog.i("充值成功后，通知游戏服务器发生错误，code=" + code + ",msg=" + msg);
                        // After the limit the caller gets false with the server message; this path
                        // shows no toast or dialog.
                        jyRequestCallback.onRequestCallback(109, false, msg);
                    } else {
                        callPayNotifyCustomAgain(context, jsonObject, jyRequestCallback);
                    }
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.PAY_NOTIFY_CUSTOM_URL, apiRequestCallback, 109);
    }


    /**
     * 调用获取扩展信息接口
     */
    public void callFsExtInfoRequest(final Activity context, final JyRequestCallback jyRequestCallback) {

        // This constructor takes no tip text, unlike the login, check and pay requests.
        ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, JyConstanst.REQUEST_FS_EXT_INFO) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject jsonObject = new JyJsonObject();
                //必传参数
                jsonObject.put("req_time", JyUtil.now());
                jsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                jsonObject.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
                return jsonObject;
            }

            @Override
            public void onNetworkErrOkCallback() {
                callFsExtInfoRequest(context, jyRequestCallback);
            }

            @Override
            public void onNetworkErrCancelCallback() {
                // Cancelling after a network error only logs; jyRequestCallback is never called in
                // that case.
                JyLog.e("游戏获取额外信息  网络异常");
            }

            // The map form does nothing here; this request handles its reply in
            // onApiRequestJsonCallback.
            @Override
            public void onApiRequestCallback(int code, String msg, Map<String, Object> dataMap) {
            }

            @Override
            public void onApiRequestJsonCallback(int code, String msg, JSONObject jsonObjectResult) {
                final int SUCCESS = 0;
                if (code == SUCCESS) {
                    JyLog.i("游戏获取额外信息" + jsonObjectResult.toString());
                    if (jyRequestCallback != null) {
                        // The whole JSON result goes to the caller as one string, with code 0 and
                        // true; a null callback is allowed and skipped.
                        jyRequestCallback.onRequestCallback(code, true, jsonObjectResult.toString());
                    }
                } else {
                    // A non-zero server code is only logged with the network-error text, and the
                    // caller is not notified.
                    JyLog.e("游戏获取额外信息  网络异常");
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.REQUEST_FS_EXT_INFO, apiRequestCallback, 119);
    }


    /**
     * 发送激活数据
     */
    public void sendActivationInfo(final Activity context, final ApiSendActivationCallback activationCallback) {

        ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context, JyConstanst.ACTIVATE_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject jsonObject = new JyJsonObject();
                //必传参数
                jsonObject.put("req_time", JyUtil.now());
                jsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                jsonObject.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
                // Unlike login, the activation body always carries these device fields and does
                // not depend on isSendStat.
                jsonObject.put("fac_no", FsStatUtil.getFacNo(context));
                jsonObject.put("pkg_name", FsStatUtil.getPackageName(context));
                jsonObject.put("channel_tag", fsInitParams.channel_tag);
                jsonObject.put("devc_info", FsStatUtil.getDeviceInfo());
                jsonObject.put("imei", FsStatUtil.getPhoneIMEI(context));
                jsonObject.put("os_ver", FsStatUtil.getSysVersion());
                return jsonObject;
            }

            @Override
            public void onNetworkErrOkCallback() {
                // A retry re-sends the activation with the same callback.
                sendActivationInfo(context, activationCallback);
            }

            @Override
            public void onNetworkErrCancelCallback() {
                // Cancelling only logs; activationCallback is not called.
                JyLog.e("发送激活数据 网络异常");
            }

            @Override
            public void onApiRequestCallback(int code, String msg, Map<String, Object> dataMap) {
                final int SUCCESS = 0;
                if (code == SUCCESS) {
                    JyLog.d("activate" + dataMap.toString());
                    if (activationCallback != null) {
                        // The data map goes to the callback only on code 0, and only if a callback
                        // was given.
                        activationCallback.onSendActivationCallback(dataMap);
                    }
                } else {
                    // A non-zero server code is only logged, with the same text as a network
                    // error.
                    JyLog.e("发送激活数据 网络异常");
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.ACTIVATE_URL, apiRequestCallback, 111);
    }

    /**
     * 显示错误提示气泡
     */
    private void showErrorTip(Context context, String errorRespCode) {
        // Shows the message as a short toast; used when payment notification gives up.
        Toast.makeText(context, errorRespCode, Toast.LENGTH_SHORT).show();
    }

    private void setFsLoginExts(String fsLoginExtArgsJson) {
        // A null or blank string is skipped, so any login extensions saved earlier stay unchanged.
        if (fsLoginExtArgsJson != null && fsLoginExtArgsJson.trim().length() > 0) {
            try {
                JSONObject json = new JSONObject(fsLoginExtArgsJson);
                Map<String, String> dataMap = new HashMap<String, String>();
                @SuppressWarnings("unchecked")
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each top-level value is stored as text via optString, e.g.
                    // {"vip":3,"zone":"a"} becomes vip -> "3" and zone -> "a".
                    dataMap.put(key, json.optString(key));
                }
                FsLocalSaveHelper.getInstance().setFsLoginExts(dataMap);
            } catch (JSONException e) {
                JyLog.e("setFsLoginExts," + e.getMessage(), e);
            }
        }
    }

    /**
     * 获取扩展字符串
     */
    private String getFsPayExtsJson(Map<String, String> fsPayExts) {
        JyJsonObject jsonObject = new JyJsonObject();
        try {
            // Each map entry becomes one top-level field of the JSON object.
            Set<String> keys = fsPayExts.keySet();
            for (String key : keys) {
                jsonObject.put(key, fsPayExts.get(key));
            }
        } catch (JSONException e) {
            // If putting a field fails, the error is logged and the fields added so far are still
            // returned.
            JyLog.e("getFsPayExtArgsJson," + e.getMessage(), e);
        }
        // The caller sends this string as the value of fs_pay_exts.
        return jsonObject.toString();
    }
}
