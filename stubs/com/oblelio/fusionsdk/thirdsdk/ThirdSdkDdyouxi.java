/*
 * Stand-in for the ddyouxi statistics and payment SDK bridge, whose SDK can't be had here:
 * statistics are logged, payment answers unpaid.
 */
package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;

import org.json.JSONObject;

public class ThirdSdkDdyouxi implements IStat3rdSdk, IPay3rdSdk {

    @Override
    public void initStat(Activity activity, String appId, String appKey, String channelId, String fusionSdkName) {
        JyLog.i("ddyouxi stat init appId=" + appId + ", channel=" + channelId + ", sdk=" + fusionSdkName);
    }

    @Override
    public void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo) {
        JyLog.i("ddyouxi stat createRole " + gameRoleInfo.getRoleID() + " " + gameRoleInfo.getRoleName());
    }

    @Override
    public void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo) {
        JyLog.i("ddyouxi stat loginRole " + gameRoleInfo.getRoleID() + " " + gameRoleInfo.getRoleName());
    }

    @Override
    public void statLoginAccount(Activity activity, String sdkName, String sdkAccountId) {
        JyLog.i("ddyouxi stat loginAccount " + sdkName + " " + sdkAccountId);
    }

    @Override
    public void initPay(String appId, String appKey, String channelId, String fusionSdkName) {
        JyLog.i("ddyouxi pay init appId=" + appId);
    }

    @Override
    public void doPay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject sdkPayParams) {
        IAdapter adapter = AdapterManager.getAdapter();
        if (adapter != null) {
            adapter.afterPaySDKFailed(-1, "ddyouxi: unpaid " + fsOrderInfo.getFsBillNo());
        }
    }
}
