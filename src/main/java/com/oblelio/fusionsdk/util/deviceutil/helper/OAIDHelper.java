/*
 * getOAid runs synchronously on the caller's thread. It loads an id provider class through the
 * app's class loader, calls its getOAID by reflection, and hands the result to the updater. After
 * any Exception, including a missing class, it still calls the updater once, with "".
 */
package com.oblelio.fusionsdk.util.deviceutil.helper;

import android.content.Context;

import com.oblelio.fusionsdk.util.JyLog;

import java.lang.reflect.Method;

/**
 * 通过反射从厂商的 id 服务读取 OAID; 没有该服务时没有 id
 */
public class OAIDHelper {
    private final AppIdsUpdater mUpdater;

    public OAIDHelper(AppIdsUpdater updater) {
        mUpdater = updater;
    }

    public void getOAid(Context context) {
        String oaid = "";
        try {
            // Found only when the class is visible to this app's class loader; otherwise
            // ClassNotFoundException takes the quiet branch below.
            Class<?> provider = context.getClassLoader().loadClass("com.android.id.impl.IdProviderImpl");
            Method getOAID = provider.getMethod("getOAID", Context.class);
            oaid = (String) getOAID.invoke(provider.newInstance(), context);
        } catch (ClassNotFoundException e) {
            JyLog.d("OAIDHelper: no id provider");
        } catch (Exception e) {
            JyLog.w("OAIDHelper getOAid " + e.getMessage(), e);
        }
        if (mUpdater != null) {
            // A null result from the provider is also turned into "".
            mUpdater.OnIdsAvalid(oaid == null ? "" : oaid);
        }
    }
}
