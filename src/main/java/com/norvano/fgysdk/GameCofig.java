/*
 * Holds fixed game constants and reads settings from the ddt.properties asset. Each getter opens
 * and parses the asset anew on every call. A missing or empty required key logs an error and ends
 * the process with System.exit(0), while an IOException is only printed and the empty string is
 * returned.
 */
package com.norvano.fgysdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GameCofig {

    /**
     * 游戏名称
     */
    public static final String ver_gamename = "斗破仙穹";
    public static final int ver_appId = 123123; //游戏id
    public static final String ver_appKey = "1232131231321"; //游戏key
    public static final String ver_URL = "";
    private static boolean ver_istest = true;

    /**
     * 检查 ddt.properties 中 key 对应的值是否等于 result
     */
    public static boolean checkProperties(Context context,String key, String result){
        // Returns false for a null context or an empty key or result. It also returns false when
        // the asset cannot be read or lacks the key, because value then stays "" or is null while
        // result is non-empty. For example, with "x=1" in the file, key "x" and result "1" give
        // true.
        boolean flag = false;
        if(context==null||TextUtils.isEmpty(key)||TextUtils.isEmpty(result)){
            return flag;
        }
        Properties prop = new Properties();
        String value = "";
        try (InputStream in = context.getAssets().open("ddt.properties")) {
            prop.load(in);
            value = prop.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(result.equals(value)){
            flag = true;
        }
        return flag;
    }

    /**
     * Reads third_id from ddt.properties.
     */
    public static String getAppid(Context context) {
        Properties mProperties = new Properties();
        String value = "";
        try (InputStream in = context.getAssets().open("ddt.properties")) {
            mProperties.load(in);
            value = mProperties.getProperty("third_id");
            if (TextUtils.isEmpty(value)) {
                Log.e("参数配置错误", "third_id获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads third_key, with the same exit-on-empty rule.
     */
    public static String getAppkey(Context context) {
        Properties mProperties = new Properties();
        String value = "";
        try (InputStream in = context.getAssets().open("ddt.properties")) {
            mProperties.load(in);
            value = mProperties.getProperty("third_key");
            if (TextUtils.isEmpty(value)) {
                Log.e("参数配置错误", "third_key获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads gamepay_back, which the log message calls the payment callback address.
     */
    public static String getGamepay_back(Context context) {
        Properties mProperties = new Properties();
        String value = "";
        try (InputStream in = context.getAssets().open("ddt.properties")) {
            mProperties.load(in);
            value = mProperties.getProperty("gamepay_back");
            if (TextUtils.isEmpty(value)) {
                Log.e("参数配置错误", "payCallback地址获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads third_Sec, with the same exit-on-empty rule.
     */
    public static String getThirdSecret(Context context) {
        Properties mProperties = new Properties();
        String value = "";
        try (InputStream in = context.getAssets().open("ddt.properties")) {
            mProperties.load(in);
            value = mProperties.getProperty("third_Sec");
            if (TextUtils.isEmpty(value)) {
                Log.e("参数配置错误", "appsecret获取失败");
                System.exit(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

}
