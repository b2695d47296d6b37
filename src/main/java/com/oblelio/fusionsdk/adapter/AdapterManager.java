/*
 * Creates the channel adapter once by reflection, from the SDK name in FusionConfigHelper, and
 * keeps it in a static field that getAdapter returns until then as null.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Locale;

/**
 * 运营SDK的 Manager
 */
public class AdapterManager {

    private static IAdapter _curAdapter = null;

    /**
     * 按渠道名称加载对应的适配器实现类
     */
    public static IAdapter initAdapter(Activity activity) {

        // A cached adapter is returned as is; a failed attempt leaves the field null so the next
        // call tries again.
        if (_curAdapter == null) {
            String sdkName = FusionConfigHelper.getInstance().getSdkName();
            if (sdkName != null && sdkName.length() > 0) {
                // Example: sdkName "Demo" gives com.oblelio.fusionsdk.adapter.SDKdemoAdapter;
                // Locale.ROOT keeps the lowercasing independent of the device language.
                String sdkAdapterCls = "com.oblelio.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.ROOT) + "Adapter";
                try {
                    // A missing class, no accessible no-argument constructor or a class that is
                    // not an IAdapter all throw and end in the catch below.
                    _curAdapter = (IAdapter) Class.forName(sdkAdapterCls).newInstance();
                } catch (Exception e) {
                    JyLog.e(e.getMessage(), e);
                    JyLog.e("找不到" + sdkName + "对应的实现类");
                    _curAdapter = null;
                    return null;
                }
            } else {
                JyLog.e("sdkName不能为空！");
                return null;
            }
        }

        return _curAdapter;
    }

    public static IAdapter getAdapter() {
        return _curAdapter;
    }
}
