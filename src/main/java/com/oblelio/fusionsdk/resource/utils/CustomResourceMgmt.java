/*
 * Looks up resources by name and type in the app's own package at runtime. getInstance builds a
 * new wrapper on every call. getIdentifier returns 0 when no resource matches, and getLayout then
 * passes that 0 to inflate, which throws Resources.NotFoundException.
 */
package com.oblelio.fusionsdk.resource.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名称查找资源 (SDK 的资源不依赖 R 类)
 */
public class CustomResourceMgmt {
    private final Context mContext;

    private CustomResourceMgmt(Context context) {
        mContext = context;
    }

    public static CustomResourceMgmt getInstance(Context context) {
        return new CustomResourceMgmt(context);
    }

    public View getLayout(String name) {
        // Inflated without a parent, so the root view's layout_ attributes take no effect until
        // the view is added to a container.
        return LayoutInflater.from(mContext).inflate(getIdentifier(name, "layout"), null);
    }

    public int getIdentifier(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
