/*
 * Connects the host SDK's Fgysdk contract to the MiCommplatform game-center SDK and a fusion
 * backend reached through HttpRequestClient. Init posts device data to FusionInit and copies the
 * returned session, token and flags into AppConstants and AppConfig. Login then either opens
 * KLLoginActivity or runs miLogin, and on success forwards the channel uid and session to
 * FusionLogin. A successful FusionLogin stores the account, records channelAdult and starts the
 * update check. Payment first registers the order on FusionPay, then pays through miUniPay or
 * opens a returned URL. Static fields carry state between these steps, so init must succeed before
 * the fusion login can save the account.
 */
package com.norvano.fgysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.fgysdk.model.data.Fgpy;
import com.norvano.fgysdk.model.data.Fguser;
import com.norvano.fgysdk.model.protocol.bean.RhPymentInfo;
import com.norvano.fgysdk.model.protocol.params.FygInitParams;
import com.norvano.fgysdk.model.protocol.params.FygLoginParams;
import com.norvano.fgysdk.model.protocol.params.FygPayParams;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.manager.AccountManager;
import com.norvano.manager.KLAppManager;
import com.norvano.model.data.DeviceInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.InitMsg;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.model.protocol.bean.ResCertificate;
import com.norvano.model.protocol.bean.UpdateApp;
import com.norvano.model.protocol.params.NoDataParams;
import com.norvano.ui.activity.KLLoginActivity;
import com.norvano.ui.activity.Perlate;
import com.norvano.ui.dialog.KLCommonAffirmDialog;
import com.norvano.utils.Base64;
import com.norvano.utils.HashmapToJson;
import com.norvano.utils.LogUtil;
import com.norvano.utils.Seference;
import com.norvano.utils.SharedPreferenceUtil;
import com.norvano.utils.ToastUtils;
import com.norvano.utils.UtilForOaid;
import com.norvano.utils.Utils;
import com.norvano.view.UpdataDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

public class FgysdkClient extends Fgysdk {

    /**
     * Set only when FusionInit succeeds, just before it is told "success".
     */
    private static InitListener mInitlistener;
    /**
     * Listener from the latest FgPay call; thirdPay's result callback reports through it, so
     * overlapping payments all report to the most recent listener.
     */
    private static ApiListenerInfo paylistener;
    private static UserApiListenerInfo userApiListenerInfo;
    /**
     * Created in FgInit and used by startFusionLogin to save the account, so fusion login depends
     * on FgInit having run.
     */
    private static Seference selfSeference;
    /**
     * Kept static so the click handlers can dismiss the dialog, and so SelectUpdata can tell
     * whether one is already showing.
     */
    private static UpdataDialog selectDialog;
    private static UpdataDialog coerceDialog;
    /**
     * Adult-status code from the last FusionLogin response; it stays 0 until then, and
     * fgGetCertificateData maps 0 to its default, not-verified branch.
     */
    private static int channelAdult;

    /**
     * Posts device info to /Api/Common/FusionInit and, on success, copies session, token, contact
     * data and the self-login flag into global constants before reporting "success". On failure
     * only a toast is shown, and the listener is never called.
     */
    @Override
    public void FgInit(Context context, InitListener listener) {
        selfSeference = new Seference(context);
        HttpRequestClient.sendPostRequest("/Api/Common/FusionInit", new FygInitParams(new DeviceInfo(context)), InitMsg.class,
                new HttpRequestClient.ResultHandler<InitMsg>(context) {
                    @Override
                    public void onSuccess(InitMsg data) {
                        AppConstants.Sessid = data.getSessid();
                        AppConstants.Token = data.getToken();
                        AppConstants.qq = data.getQq();
                        AppConstants.phone = data.getPhone();
                        AppConfig.SELFLOGIN = data.getSelflogin();
                        AppConstants.customer_qq = data.getServiceqq();
                        AppConstants.H5LoginLink = data.getH5LoginLink();
                        //判断是否有实名认证弹窗

                        AppConstants.is_auth = data.getIs_auth();
                        // When is_auth is "1", Perlate is started first, and the init listener
                        // still fires right after it.
                        if (AppConstants.is_auth.equals("1")) {
                            Intent intent = new Intent(context, Perlate.class);
                            context.startActivity(intent);
                        }

                        mInitlistener = listener;
                        mInitlistener.Success("success");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtils.showShort(context, "网络连接失败，请检查您的网络连接");

                    }
                });
    }

    /**
     * SELFLOGIN is set by the init response. A value of 1 hands login to the in-house
     * KLLoginActivity and clears isThirdSDK, which makes fgGetCertificateData query the server.
     * Any other value runs the channel login.
     */
    @Override
    public void FgLogin(Activity activity, IDdtListener<LoginMessageInfo> listener) {

        if (AppConfig.SELFLOGIN == 1) {
            AppConfig.isThirdSDK = false;
            Intent intent = new Intent(activity, KLLoginActivity.class);
            activity.startActivity(intent);
        } else {
            sdkDoLogin(activity);
        }
    }

    /**
     * Runs miLogin, and only result code 0 continues, passing the channel uid and session to
     * startFusionLogin. Every other code is only logged, so no login result is produced for it.
     * Exceptions thrown while starting the login are printed and swallowed.
     */
    private void sdkDoLogin(final Activity activity) {
        try {
            MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                    switch (code) {
                        case 0:
                            String userId = accountInfo.getUid(); // 获取用户的登陆后的 UID(即用户唯一标识)
                            String session = accountInfo.getSessionId();
                            Log.e("ThirdSDK", "Login successuid=" + userId);
                            Fguser fguser = new Fguser();
                            fguser.setSession(session);
                            fguser.setUid(userId);
                            startFusionLogin(activity, fguser);
                            break;
                        case -102:
                            Log.e("xiaomi", "login2 start" + code);
                            break;
                        case -12:
                            Log.e("xiaomi", "login3 start");
                            break;
                        case -18006:
                            Log.e("xiaomi", "login4 start");
                            break;
                        default:

                            Log.e("xiaomi", "login5 start");
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener for thirdPay's callback, then registers the order on
     * /Api/Member/FusionPay with the caller's amount, bill number, role and server data. The reply
     * supplies the server order id, uid, payself flag and pay URL, which are merged with the
     * caller's PaymentInfo into an RhPymentInfo.
     */
    @Override
    public void FgPay(final Activity activity, final PaymentInfo payInfo, ApiListenerInfo listener) {
        paylistener = listener;
        HttpRequestClient.sendPostRequest("/Api/Member/FusionPay",
                new FygPayParams(payInfo.getAmount(), payInfo.getBillno(), payInfo.getExtrainfo(), payInfo.getSubject(), payInfo.getServerid(), payInfo.getIstest(), payInfo.getRolename(),
                        payInfo.getRolelevel(), payInfo.getRoleid(), ""), Fgpy.class,
                new HttpRequestClient.ResultHandler<Fgpy>(activity) {
                    @Override
                    public void onSuccess(final Fgpy data) {
                        final RhPymentInfo rhpayInfo = new RhPymentInfo();
                        rhpayInfo.setPayself(data.getPayself());
                        rhpayInfo.setUid(data.getUid());
                        // The server's order id, not the caller's bill number, becomes the bill
                        // number sent to the channel as its CP order id.
                        rhpayInfo.setBillno(data.getOrderid());
                        rhpayInfo.setAgent(payInfo.getAgent());
                        rhpayInfo.setAmount(payInfo.getAmount());
                        rhpayInfo.setExtrainfo(payInfo.getExtrainfo());
                        rhpayInfo.setIstest(payInfo.getIstest());
                        rhpayInfo.setRoleid(payInfo.getRoleid());
                        rhpayInfo.setRolelevel(payInfo.getRolelevel());
                        rhpayInfo.setRolename(payInfo.getRolename());
                        rhpayInfo.setServerid(payInfo.getServerid());
                        rhpayInfo.setSubject(payInfo.getSubject());
                        rhpayInfo.setPurl(data.getPurl());
                        // A payself value of "0" routes the payment through miUniPay, and any
                        // other value opens purl via ddtPay.
                        if (rhpayInfo.getPayself().equals("0")) {
                            thirdPay(activity, rhpayInfo);
                        } else {
                            ddtPay(activity, rhpayInfo);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean baseBean) {
                        // A failed result shows the server message as a long toast, or a fixed
                        // session-timeout text when the message is empty.
                        if (!baseBean.isResult()) {
                            baseBean.getData().toString();
                            String msg = baseBean.getMsg();
                            Toast.makeText(activity, TextUtils.isEmpty(msg) ? "会话超时，请重新登录！" : msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Only logs the role data; nothing is sent to the channel or the backend.
     */
    @Override
    public void setExtData(Context context, RoleData roleData) {
        LogUtil.i("额外信息场景=" + roleData.getScene_Id() +
                ", 角色id=" + roleData.getRoleid() +
                ", 角色名=" + roleData.getRolename() +
                ", 角色等级=" + roleData.getRolelevel() +
                ", 服务器id=" + roleData.getZoneid() +
                ", 服务器名=" + roleData.getZonename() +
                ", 游戏币余额=" + roleData.getBalance() +
                ", 用户vip等级=" + roleData.getVip() +
                ", 帮派=" + roleData.getPartyname() +
                ", 创建时间=" + roleData.getRolectime() +
                ", 升级时间=" + roleData.getRolelevelmtime());
    }

    /**
     * Shows the channel exit dialog and calls exitSuccess only for code 10001. It returns true at
     * once, before the user has answered the dialog.
     */
    @Override
    public boolean exit(final Activity activity, final IKLExitListener exitlistener) {

        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    exitlistener.exitSuccess("success");
                }
            }
        });
        return true;
    }

    /**
     * Only in self-login mode is the listener told to log out; otherwise the call is just logged.
     */
    @Override
    public void switchAccount(IKLUserListener logoutlistener) {
        Log.i("klsdk", "触发切换账号");
        if (AppConfig.SELFLOGIN == 1) {
            logoutlistener.onLogout("success");
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    /**
     * On every onCreate, the channel SDK is told the user agreed, and UtilForOaid is started with
     * the activity.
     */
    @Override
    public void onCreate(Activity activity) {
        MiCommplatform.getInstance().onUserAgreed(activity);
        new UtilForOaid(activity);
    }

    /**
     * Agreeing calls onUserAgreed and stores false under PRIVACY_POLICY. Refusing finishes the
     * activity and kills the whole process.
     */
    private void showPrivacyPolicyDialog(final Activity activity) {
        KLCommonAffirmDialog.Builder().setSpannableContent("本应用尊重并保护所有用户的个人隐私权，为了给您提供更准确、更有个性化的服务，本应用会按照隐私政策的规定使用和披露您的个人信息。可阅读服务协议，隐私政策。")
                .setSubmitText("同意").setCancelText("不同意").setIAffirmDialogClick(new KLCommonAffirmDialog.IAffirmDialogClick() {
            @Override
            public void onOkClick() {
                MiCommplatform.getInstance().onUserAgreed(activity);
                SharedPreferenceUtil.getInstance(activity).setBoolean(SharedPreferenceUtil.PRIVACY_POLICY,false);
            }

            @Override
            public void onCancelClick() {
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).show(activity.getFragmentManager(), "");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.e("AFSDSAGCFG", "SHDF==onDestroy");

    }

    @Override
    public void onRestart(Activity activity) {
        Log.e("AFSDSAGCFG", "SHDF==onRestart");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the channel exit dialog on KLSDK's context, which must be an Activity
        // for the cast to hold. Code 10001 exits the app through KLAppManager.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiCommplatform.getInstance().miAppExit((Activity) KLSDK.getInstance().getContext(), new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if (code == 10001) {
                        KLAppManager.getInstance().exitApp();
                    }
                }
            });
        }
    }

    @Override
    public void fgApplicationInit(Context context) {
    }

    /**
     * Builds the channel product code from the amount, with a prefix chosen by appId or ver_id.
     * For example, package "com.example.game" with amount 6 falls to the last branch and gives
     * "com.example.game.6". The count is fixed at 1, so the amount selects the product rather than
     * multiplying a unit price.
     */
    private static void thirdPay(Activity activity, RhPymentInfo payInfo) {
        String productCode;
        if (AppConstants.appId == 417) {
            productCode = "com.lufyhj.mi." + payInfo.getAmount();
        } else if (AppConstants.ver_id.equals("norvano_ltcj_jdmh_mi")) {
            productCode = "com.ltcj.jdmh.mi." + payInfo.getAmount();
        } else if (AppConstants.appId == 451) {
            productCode = "com.mlcs.mi." + payInfo.getAmount();
        } else {
            productCode = activity.getPackageName() + "." + payInfo.getAmount();
        }
        Log.e("MIPAY", productCode);
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(payInfo.getBillno());       //订单号
        miBuyInfo.setProductCode(productCode);                          //计费代码
        miBuyInfo.setCount(1);                                         //购买数量
        Bundle bundle = new Bundle();
        // The game's extra info travels to the channel under the "cporder" key of the extra
        // bundle.
        bundle.putString("cporder", payInfo.getExtrainfo());
        miBuyInfo.setExtraInfo(bundle);
        Log.e("MIPAY", "Billno=" + payInfo.getBillno() + ",productCode=" + productCode + ",Rolelevel=" + payInfo.getRolelevel() + ",Rolename=" +
                payInfo.getRolename() + ",Roleid=" + payInfo.getRoleid() + ",Serverid=" + payInfo.getServerid());
        try {
            // If miUniPay throws, the error is only logged and paylistener is never called for
            // this order.
            MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
                // 每种支付结果都以 "close" 回调
                @Override
                public void finishPayProcess(int code) {
                    switch (code) {
                        case 0:
                            Log.e("klsdk", "-----购买成功");
                            paylistener.onSuccess("close");
                            break;
                        case -18003:
                            Log.e("klsdk", "-----购买失败");
                            paylistener.onSuccess("close");
                            break;
                        case -18004:
                            Log.e("klsdk", "-----取消购买");
                            paylistener.onSuccess("close");
                            break;
                        case -18006:
                            Log.e("klsdk", "-----操作正在进行中");
                            paylistener.onSuccess("close");
                            break;
                        default:
                            Log.e("klsdk", "-----default购买失败");
                            paylistener.onSuccess("close");
                            break;
                    }
                }
            });
        } catch (Exception e) {
            Log.e("klsdk", "第三方支付报错RemoteException：" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void ddtPay(Context context, RhPymentInfo payInfo) {
        // Opens the server-supplied pay URL with ACTION_VIEW, leaving the payment to whatever app
        // handles that link.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(payInfo.getPurl()));
        context.startActivity(intent);
    }

    /**
     * Packs session and uid into a JSON object, Base64-encodes its bytes in the platform default
     * charset, and posts the result to /Api/Common/FusionLogin.
     */
    private static void startFusionLogin(final Context context, Fguser fguser) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("session", fguser.getSession());
        map.put("uid", fguser.getUid());
        String  json = HashmapToJson.toJson(map);
        String  jsonString = Base64.encode(json.getBytes());
        HttpRequestClient.sendPostRequest("/Api/Common/FusionLogin", new FygLoginParams(jsonString), LoginMessage.class,
                new HttpRequestClient.ResultHandler<LoginMessage>(context) {
                    @Override
                    public void onSuccess(final LoginMessage data) {
                        // On success, channelAdult and AccountManager's login message are set
                        // before wrapLoginInfo, so later certificate and account reads see this
                        // login. The credentials are then saved through selfSeference.
                        channelAdult = data.getChannel_adult();
                        AccountManager.setLoginMessage(data);
                        updateVersion(context);
                        KLSDK.getInstance().wrapLoginInfo();
                        selfSeference.saveAccount(data.getUname(), data.getPsd(), data.getUid());
                    }

                    // A failed fusion login is silent, and no listener hears about it.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });

    }

    /**
     * 检测版本更新
     */
    public static void updateVersion(final Context context) {
        // ver_id takes precedence, and the agent from Utils.getAgent is used only when ver_id is
        // the empty string. Any exception here is printed, not rethrown.
        try {
            String appid = Utils.getAgent(context);
            if ("".equals(AppConstants.ver_id)) {
                updateHttp(context, appid);
            } else {
                updateHttp(context, AppConstants.ver_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty request to /Api/Common/SdkUpdate and passes the returned version flag, update
     * type, URL and text to contrastUpdate.
     */
    public static void updateHttp(final Context context, String appid) {
        HttpRequestClient.sendPostRequest("/Api/Common/SdkUpdate", new NoDataParams(), UpdateApp.class,
                new HttpRequestClient.ResultHandler<UpdateApp>(context) {
                    @Override
                    public void onSuccess(final UpdateApp data) {
                        contrastUpdate(context, data.getNewversion(), data.getUpdatetype(), data.getVersionurl(), data.getUpdatecontent());
                    }
                });

    }

    /**
     * 对比判断返回版本更新状态
     */
    public static void contrastUpdate(final Context context, Boolean newVersion, String updateType, String appUrl, String versionMsg) {
        // Nothing is shown unless the server reports a new version. Update type "2" gives the
        // optional dialog, and every other type gives the forced one.
        if (newVersion) {
            if (updateType.equals("2")) {
                SelectUpdata(context, versionMsg, appUrl);

            } else {
                CoerceUpdata(context, versionMsg, appUrl);

            }
        }
    }

    public static void SelectUpdata(final Context context, String versionMsg, final String app_url) {

        // A new dialog is built only when none exists or the last one is closed, so repeated
        // checks do not stack optional dialogs.
        if (selectDialog == null || !selectDialog.isShowing()) {
            selectDialog = new UpdataDialog(context, AppConfig.resourceId(context, "kl_MyDialog", "style"), versionMsg, false, new UpdataDialog.UpdataListener() {
                @Override
                public void onClick(View v) {
                    // Buttons are matched by resource ids looked up at click time. The update
                    // button opens the URL and dismisses the dialog, and the other button only
                    // dismisses it.
                    if (v.getId() == AppConfig.resourceId(context, "button_updata", "id")) {
                        Downloadwebview(context, app_url);
                        selectDialog.dismiss();
                    } else if (v.getId() == AppConfig.resourceId(context, "next_button_updata", "id")) {
                        selectDialog.dismiss();
                    }
                }
            });

        }
        selectDialog.show();

    }

    public static void Downloadwebview(final Context context, final String app_url) {

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(app_url));
        context.startActivity(intent);

    }

    /**
     * Always builds a new dialog, replacing the stored reference.
     */
    public static void CoerceUpdata(final Context context, final String versionMsg, final String app_url) {
        coerceDialog = new UpdataDialog(context, AppConfig.resourceId(context, "kl_MyDialog", "style"), versionMsg, true, new UpdataDialog.UpdataListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == AppConfig.resourceId(context, "button_updata", "id")) {
                    Downloadwebview(context, app_url);
                    coerceDialog.dismiss();
                } else if (v.getId() == AppConfig.resourceId(context, "next_button_updata", "id")) {
                    coerceDialog.dismiss();
                }

            }

        });

        // Being non-cancelable, the forced dialog cannot be closed with the back key or an outside
        // touch; only its buttons close it.
        coerceDialog.setCancelable(false);
        coerceDialog.show();
    }

    @Override
    public void fgGetCertificateData(final Context context, final IDdtListener<ResCertificate> listener) {
        // In self-login mode the certificate comes from the server. Otherwise it is built locally
        // from channelAdult.
        if (!AppConfig.isThirdSDK) {
            HttpRequestClient.sendPostRequest("/Api/Member/getcertificate", new NoDataParams(), ResCertificate.class, new HttpRequestClient.ResultHandler<ResCertificate>(context) {
                @Override
                public void onSuccess(ResCertificate data) {

                }

                @Override
                public void onResponse(BaseBean baseBean) {
                    // Results go out through onResponse, not onSuccess. The server data is copied
                    // with its result flag and message and passed to the listener whether the
                    // result was true or false.
                    ResCertificate data = (ResCertificate) baseBean.getData();
                    data.setResult(baseBean.isResult());
                    data.setMsg(baseBean.getMsg());
                    listener.onSuccess(data);

                }

                @Override
                public void onFailure(Throwable throwable) {
                    // On a network failure the listener is not called.
                    LogUtil.e("getCertificateData error,statusCode is:" + throwable.getMessage());
                }
            });
        } else {
            ResCertificate data = new ResCertificate();
            Log.e("channel_adult", "code=" + channelAdult + "====" + (listener == null));
            data.setResult(true);
            data.setIsautonym(1);
            data.setMsg("已实名");
            // For example, 407 gives result true, type 3 and isnonage 0, while 408 gives result
            // true, type 2 and isnonage 1. Any other value, including the initial 0, gives result
            // false, isautonym 0, type 0 and isnonage 0.
            switch (channelAdult) {
                case 407:
                    data.setType(3);
                    data.setIsnonage(0);
                    Log.e("channel_adult", "code1=" + channelAdult);
                    break;
                case 408:
                    data.setType(2);
                    data.setIsnonage(1);
                    Log.e("channel_adult", "code2=" + channelAdult);
                    break;
                default:
                    data.setResult(false);
                    data.setIsautonym(0);
                    data.setMsg("未实名");
                    data.setType(0);
                    data.setIsnonage(0);
                    Log.e("channel_adult", "code3=" + channelAdult);
                    break;
            }
            Log.e("channel_adult", "\n" +
                    "result=" + data.isResult() + "\n" +
                    "isautonym=" + data.getIsautonym() + "\n" +
                    "Msg=" + data.getMsg() + "\n" +
                    "Type=" + data.getType() + "\n" +
                    "Isnonage=" + data.getIsnonage());
            listener.onSuccess(data);
        }

    }

    /**
     * Stores the callback in userApiListenerInfo.
     */
    @Override
    public void setUserListener(UserApiListenerInfo callback) {
        userApiListenerInfo = callback;
    }


}
