/*
 * Sets up optional statistics and payment SDKs chosen by name in the fusion configuration and
 * forwards events to them. init reads stat_3rd_sdk and pay_3rd_sdk, and only the value ddyouxi is
 * recognized. Each role gets its own ThirdSdkDdyouxi instance, and any other value leaves that
 * role unset. The stat and pay methods then do nothing while their SDK is unset, and they log
 * rather than propagate any exception it throws.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.thirdsdk.IPay3rdSdk;
import com.oblelio.fusionsdk.thirdsdk.IStat3rdSdk;
import com.oblelio.fusionsdk.thirdsdk.ThirdSdkDdyouxi;

import org.json.JSONObject;

// 第三方Sdk工具类
// 按配置统一接入3方统计和3方支付

public class ThirdSdkUtil {
    private static ThirdSdkUtil _instance;

    private IPay3rdSdk pay3rdSdk = null;
    private IStat3rdSdk stat3rdSdk = null;

    private ThirdSdkUtil() {
    }

    public static ThirdSdkUtil getInstance() {
        if (_instance == null) {
            _instance = new ThirdSdkUtil();
        }

        return _instance;
    }

    public void init(Activity activity, String sdkChannelId) {
        JyLog.i("ThirdSdkUtil, init");
        String fusionSdkName = FusionConfigHelper.getInstance().getSdkName();
        // These locals share names with the fields, which is why the fields below are written
        // through this.
        String stat3rdSdk = FusionConfigHelper.getInstance().getSdkParam("stat_3rd_sdk");
        String pay3rdSdk = FusionConfigHelper.getInstance().getSdkParam("pay_3rd_sdk");

        // 两个都为null则退出
        if (stat3rdSdk == null && pay3rdSdk == null) {
            return;
        }

        // Both the statistics and the payment SDK are initialized with the same stat_app_id and
        // stat_app_key values.
        String appId = FusionConfigHelper.getInstance().getSdkParam("stat_app_id");
        String appKey = FusionConfigHelper.getInstance().getSdkParam("stat_app_key");
        try {
            // 初始化统计
            if ("ddyouxi".equals(stat3rdSdk)){
                // The field is assigned before initStat runs, so if initStat throws, the
                // statistics SDK stays set and later stat calls still reach it. The exception also
                // skips the payment setup below.
                this.stat3rdSdk = new ThirdSdkDdyouxi();
                this.stat3rdSdk.initStat(activity, appId, appKey, sdkChannelId, fusionSdkName);
            }

            // 初始化支付
            if ("ddyouxi".equals(pay3rdSdk)){
                this.pay3rdSdk = new ThirdSdkDdyouxi();
                this.pay3rdSdk.initPay(appId, appKey, sdkChannelId, fusionSdkName);
            }
        }catch (Exception e){
            JyLog.e("ThirdSdkUtil init exception=" + e.getMessage(), e);
        }
    }

    public void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo){
        if (stat3rdSdk != null) {
            JyLog.i("ThirdSdkUtil, statCreateRole");
            try {
                stat3rdSdk.statCreateRole(activity, gameRoleInfo);
            } catch (Exception e) {
                JyLog.e("ThirdSdkUtil statCreateRole exception=" + e.getMessage(), e);
            }
        }
    }

    public void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo){
        if (stat3rdSdk != null) {
            JyLog.i("ThirdSdkUtil, statLoginRole");
            try {
                stat3rdSdk.statLoginRole(activity, gameRoleInfo);
            } catch (Exception e) {
                JyLog.e("ThirdSdkUtil statLoginRole exception=" + e.getMessage(), e);
            }
        }
    }

    public void statLoginAccount(Activity activity, String sdkName, String sdkAccountId){
        if (stat3rdSdk != null) {
            JyLog.i("ThirdSdkUtil, statLoginAccount");
            try {
                stat3rdSdk.statLoginAccount(activity, sdkName, sdkAccountId);
            } catch (Exception e) {
                JyLog.e("ThirdSdkUtil statLoginAccount exception=" + e.getMessage(), e);
            }
        }
    }

    /**
     * Hands the order, role and SDK-specific JSON parameters to the payment SDK unchanged.
     */
    public void pay3rdSdk(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject sdkPayParams){
        if (pay3rdSdk != null) {
            JyLog.i("ThirdSdkUtil, pay3rdSdk");
            try {
                pay3rdSdk.doPay(activity, fsOrderInfo, gameRoleInfo, sdkPayParams);
            } catch (Exception e) {
                JyLog.e("ThirdSdkUtil pay3rdSdk exception=" + e.getMessage(), e);
            }
        }
    }
}
