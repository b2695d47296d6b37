package com.oblelio.fusionsdk.constant;

/**
 * 渠道SDK定制功能名称 (callFunction 的功能类型); 本渠道没有定制功能
 */
public enum JyESupportFunctionName {
}
