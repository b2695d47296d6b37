/*
 * Ends the app by finishing the Activity that KLSDK last stored and then stopping the process.
 */
package com.norvano.manager;

import android.app.Activity;
import android.content.Context;

import com.norvano.KLSDK;

/**
 * 退出应用
 */
public class KLAppManager {
    private static KLAppManager instance;

    public static KLAppManager getInstance() {
        if (instance == null) {
            instance = new KLAppManager();
        }
        return instance;
    }

    public void exitApp() {
        Context context = KLSDK.getInstance().getContext();
        // A null or non-Activity context skips finish, but System.exit runs either way.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        System.exit(0);
    }
}
