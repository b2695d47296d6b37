/*
 * Requests the OAID as soon as an instance is constructed and stores it in the static oaid field
 * when the helper calls back.
 */
package com.norvano.utils;

import android.app.Activity;

import com.oblelio.fusionsdk.util.deviceutil.helper.AppIdsUpdater;
import com.oblelio.fusionsdk.util.deviceutil.helper.OAIDHelper;

/**
 * 读取 OAID, 保存给设备信息 (DeviceInfo) 使用
 */
public class UtilForOaid {
    /**
     * Keeps its initial value until a callback fires, and each new instance can overwrite it
     * later.
     */
    public static String oaid = "";

    public UtilForOaid(Activity activity) {
        new OAIDHelper(new AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String id) {
                oaid = id;
            }
        }).getOAid(activity);
    }
}
