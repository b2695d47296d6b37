/*
 * Converts a map into a JSON object string with org.json.
 */
package com.norvano.utils;

import org.json.JSONObject;

import java.util.HashMap;

public class HashmapToJson {
    public static String toJson(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
