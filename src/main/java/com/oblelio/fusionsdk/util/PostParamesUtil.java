/*
 * Turns the top level of a JSON object reply into a HashMap. Null input or unparsable text gives
 * null after the error is logged.
 */
package com.oblelio.fusionsdk.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostParamesUtil {

    /**
     * 接口返回的 JSON 对象转为顶层键值表 (值保持 org.json 的类型); 不是 JSON 对象时返回 null
     */
    public static Map<String, Object> getMapForJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Text that is not a JSON object, such as an array, throws JSONException here and the
            // method returns null.
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their org.json types. For {"code":1,"data":{"a":2}}, code maps to
                // Integer 1 and data to a JSONObject, and a JSON null maps to JSONObject.NULL, not
                // Java null.
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            JyLog.e("getMapForJson," + e.getMessage(), e);
            return null;
        }
    }
}
