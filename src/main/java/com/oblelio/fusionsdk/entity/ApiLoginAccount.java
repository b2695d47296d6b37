/*
 * Carries a logged-in account name plus optional detail key/value pairs flattened into one JSON
 * string, and is Serializable.
 */
package com.oblelio.fusionsdk.entity;

import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class ApiLoginAccount implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 帐号名
     */
    public String accountName = null;
    /**
     * 帐号详情
     */
    public String accountDetail = null;

    public ApiLoginAccount() {
    }

    public ApiLoginAccount(String name) {
        accountName = name;
    }

    /**
     * Copies every map entry into a JSON object and keeps its text; a null map leaves
     * accountDetail null, and a JSONException is logged and also leaves it null, since the
     * assignment is never reached.
     */
    public ApiLoginAccount(String name, Map<String, String> detail) {
        accountName = name;
        if (detail != null) {
            try {
                JyJsonObject detailJson = new JyJsonObject();
                Set<String> keySet = detail.keySet();
                for (String key : keySet) {
                    detailJson.put(key, detail.get(key));
                }
                accountDetail = detailJson.toString();
            } catch (JSONException e) {
                JyLog.e(e.getMessage(), e);
            }
        }
    }

}
