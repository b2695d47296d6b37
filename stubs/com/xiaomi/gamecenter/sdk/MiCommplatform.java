/*
 * Stand-in for Xiaomi's game-center SDK (com.xiaomi.gamecenter.sdk.MiCommplatform), a sign-in and billing
 * service that can't be had here. Sign-in answers this device's local account; pay answers unpaid
 * (cancelled, -18004) unless a test's own call sets another result; the exit dialog answers "exit" (10001).
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    public static final int PAY_CANCELLED = -18004;
    public static final int EXIT = 10001;
    private static MiCommplatform instance;
    private static int payResult = PAY_CANCELLED;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /** for tests only: the code the next payments answer */
    public static void setPayResult(int code) {
        payResult = code;
    }

    public void onUserAgreed(Activity activity) {
        System.out.println("[Xiaomi] user agreed to the privacy terms");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("mi_stub_account", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
            prefs.edit().putString("uid", uid).commit();
        }
        // The session is a fresh random UUID on every call, and the listener always receives code
        // 0, so no failed or cancelled login is ever reported. Xiaomi's SDK instead shows its own
        // sign-in screen and can report failure or cancellation.
        final MiAccountInfo account = new MiAccountInfo(uid, UUID.randomUUID().toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        System.out.println("[Xiaomi] pay " + buyInfo + " -> " + payResult);
        final int code = payResult;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT);
            }
        });
    }
}
