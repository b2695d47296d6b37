/*
 * Contract for a third-party statistics SDK. initStat receives the activity and ids; the other
 * methods report role creation, role login and account login, each with an activity.
 */
package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;

/**
 * 第三方统计SDK
 */
public interface IStat3rdSdk {
    void initStat(Activity activity, String appId, String appKey, String channelId, String fusionSdkName);

    void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo);

    void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo);

    void statLoginAccount(Activity activity, String sdkName, String sdkAccountId);
}
