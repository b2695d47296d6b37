/*
 * Keeps the last logged-in account name and uid in the private kl_account preferences. commit
 * writes them synchronously on the calling thread.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存最近登录的账号 (密码不落地保存)
 */
public class Seference {
    private final SharedPreferences preferences;

    public Seference(Context context) {
        preferences = context.getSharedPreferences("kl_account", Context.MODE_PRIVATE);
    }

    public void saveAccount(String uname, String psd, String uid) {
        preferences.edit().putString("uname", uname).putString("uid", uid).commit();
    }
}
