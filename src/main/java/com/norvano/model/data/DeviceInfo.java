/*
 * Snapshot of device and app details for the init request: OAID, model and OS version are read as
 * the object is built, and the agent and package name come from the Context.
 */
package com.norvano.model.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.norvano.utils.UtilForOaid;
import com.norvano.utils.Utils;

/**
 * 初始化时上报的设备与应用信息
 */
public class DeviceInfo {
    /**
     * Copied from UtilForOaid at construction; if the OAID callback has not fired by then, this
     * keeps that field's initial value.
     */
    private final String oaid = UtilForOaid.oaid;
    private final String model = Build.MODEL;
    private final String osver = Build.VERSION.RELEASE;
    private final String agent;
    private final String packagename;
    private String versionname = "";

    public DeviceInfo(Context context) {
        agent = Utils.getAgent(context);
        packagename = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packagename, 0);
            // When the lookup throws, versionname keeps its empty initial value.
            versionname = info.versionName;
        } catch (Exception e) {
            // 没有版本信息时不做更新比较
        }
    }
}
