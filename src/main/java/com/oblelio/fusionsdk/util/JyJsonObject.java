package com.oblelio.fusionsdk.util;

import org.json.JSONObject;

/**
 * 融合SDK请求数据
 */
public class JyJsonObject extends JSONObject {
}
