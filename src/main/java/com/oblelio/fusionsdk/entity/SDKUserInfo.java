/*
 * Empty Serializable type with no fields; it carries no user data.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * 渠道SDK的用户信息 (queryUserInfo), 本渠道不提供
 */
public class SDKUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
