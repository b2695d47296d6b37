/*
 * Contract for a third-party payment SDK. initPay receives the ids, key and channel; doPay
 * receives an activity, the order, the role and the JSON pay parameters.
 */
package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

/**
 * 第三方支付SDK
 */
public interface IPay3rdSdk {
    void initPay(String appId, String appKey, String channelId, String fusionSdkName);

    void doPay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject sdkPayParams);
}
