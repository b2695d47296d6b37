/*
 * Callback that receives the OAID; OAIDHelper passes "" when none is read.
 */
package com.oblelio.fusionsdk.util.deviceutil.helper;

/**
 * OAID 获取结果
 */
public interface AppIdsUpdater {
    void OnIdsAvalid(String id);
}
