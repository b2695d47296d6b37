/*
 * Completion callback with no arguments; any result has to be read elsewhere.
 */
package com.oblelio.fusionsdk.adapter;

/**
 * 适配器登录验证完成后的回调
 */
public interface IAdapterCallback {
    void onCallback();
}
