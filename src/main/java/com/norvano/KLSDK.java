/*
 * Front door for the SDK: each public method forwards to the single FgysdkClient plugin in fgysdk,
 * and onCreate, init and login also record the latest Activity as the shared context. The listener
 * given to login is kept so wrapLoginInfo can later copy uid, name and token from the reply in
 * AccountManager into a LoginMessageInfo and hand it back.
 */
package com.norvano;

import android.app.Activity;
import android.content.Context;

import com.norvano.constants.AppConstants;
import com.norvano.fgysdk.Fgysdk;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.fgysdk.GameCofig;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.manager.AccountManager;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.model.protocol.bean.ResCertificate;

/**
 * KL SDK 对外接口: 持有当前 Activity 与渠道插件, 登录结果经 wrapLoginInfo 交回登录监听
 */
public class KLSDK {
    /**
     * Created lazily by getInstance on the first call; every caller then shares this one object
     * and its fields.
     */
    private static KLSDK instance;
    private final Fgysdk fgysdk = new FgysdkClient();
    /**
     * Holds the last Activity passed to onCreate, init or login, and stays null until one of them
     * runs; KLAppManager reads it through getContext.
     */
    private Context mContext;
    /**
     * Set only by login, so a later login replaces it and wrapLoginInfo answers the most recent
     * caller.
     */
    private IDdtListener<LoginMessageInfo> mLoginListener;

    public static KLSDK getInstance() {
        if (instance == null) {
            instance = new KLSDK();
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void onCreate(Activity activity) {
        mContext = activity;
        fgysdk.onCreate(activity);
    }

    public void init(Activity activity, InitListener listener) {
        mContext = activity;
        // Copied before FgInit because FygInitParams reads AppConstants.appId when it is
        // constructed.
        AppConstants.appId = GameCofig.ver_appId;
        fgysdk.FgInit(activity, listener);
    }

    public void login(Activity activity, IDdtListener<LoginMessageInfo> listener) {
        mContext = activity;
        mLoginListener = listener;
        fgysdk.FgLogin(activity, listener);
    }

    /**
     * 把 AccountManager 中的登录信息交给登录监听
     */
    public void wrapLoginInfo() {
        LoginMessage message = AccountManager.getLoginMessage();
        // When no login reply is stored or login never ran, the listener gets no call at all.
        if (message == null || mLoginListener == null) {
            return;
        }
        LoginMessageInfo info = new LoginMessageInfo();
        info.setUid(message.getUid());
        info.setUname(message.getUname());
        info.setToken(message.getToken());
        mLoginListener.onSuccess(info);
    }

    public void getCertificateData(Context context, IDdtListener<ResCertificate> listener) {
        fgysdk.fgGetCertificateData(context, listener);
    }

    public void pay(Activity activity, PaymentInfo payInfo, ApiListenerInfo listener) {
        fgysdk.FgPay(activity, payInfo, listener);
    }

    public void setExtData(Context context, RoleData roleData) {
        fgysdk.setExtData(context, roleData);
    }

    public void switchAccount(IKLUserListener listener) {
        fgysdk.switchAccount(listener);
    }

    /**
     * Returns the plugin's result unchanged; SDKnorvanoAdapter ignores it and waits for the
     * callback.
     */
    public boolean exit(Activity activity, IKLExitListener listener) {
        return fgysdk.exit(activity, listener);
    }
}
