/*
 * Init request body: the app id copied from AppConstants at construction, plus the device details,
 * read by Gson's serialization since there are no getters.
 */
package com.norvano.fgysdk.model.protocol.params;

import com.norvano.constants.AppConstants;
import com.norvano.model.data.DeviceInfo;

/**
 * 初始化参数
 */
public class FygInitParams {
    private final int appid = AppConstants.appId;
    private final DeviceInfo device;

    public FygInitParams(DeviceInfo device) {
        this.device = device;
    }
}
