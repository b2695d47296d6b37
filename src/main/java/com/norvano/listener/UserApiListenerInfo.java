package com.norvano.listener;

/**
 * 用户中心事件监听 (渠道插件保存, 小米渠道不回调)
 */
public interface UserApiListenerInfo {
}
