/*
 * Drives a payment from a game request to the active channel adapter. fusionSdkPay first reads the
 * adapter's pay tokens, and on the msdk channel without a pfkey it hands control to the adapter
 * and stops. Otherwise it either parses arguments the game server already produced or asks the API
 * server through JyApiManager and reads its reply map. Usable arguments become an FsOrderInfo
 * passed to IAdapter.pay, while failures reach the FsListener stored in FsLocalSaveHelper as
 * channel SDK errors. pay4Oblelio instead opens a webview payment screen from the pay arguments.
 */
package com.oblelio.fusionsdk.fspyment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.define.FusionPlatform;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.Base64Utils;
import com.oblelio.fusionsdk.util.CryptAES;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManagement {
    public static Activity activityInstance;

    /**
     * 走fusion的支付
     */
    public static final int FUSION_PAY_TYPE_OBLELIO = 1;
    /**
     * 走渠道SDK的支付
     */
    public static final int FUSION_PAY_TYPE_SDK_SELF = 2;
    /**
     * 走自使用第三方SDK的支付
     */
    public static final int FUSION_PAY_TYPE_3RD_SDK = 3;

    /**
     * Only stores the reference; it must be called before any code that reads activityInstance.
     */
    public static void createManagement(Activity ac) {
        activityInstance = ac;
    }
    /**
     * 通过监听器回调支付失败
     *
     * @param sdkState 错误码
     * @param msg      错误信息
     */
    private static void afterPaySDKFailed(int sdkState, String msg) {
        // The listener is fetched when the failure happens, so one set after the pay call began
        // still receives it; every failure is tagged FS_SDK_ERR with sdkState as the detail code.
        FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
        if (listener != null) {
            listener.onPayFailed(FusionErrType.FS_SDK_ERR, sdkState, msg);
        } else {
            JyLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
        }
    }

    /**
     * 请求FusionSDK&ApiServer进行支付
     */
    public static void fusionSdkPay(Activity context, String sdkName, FsPayParams fusionPayParams,
                                    GameRoleInfo gameRoleInfo) {
        // Yields an empty string when no adapter is registered; the msdk check below fetches the
        // tokens again on its own.
        String payTokens = getAdapterPayTokens();
        // True means the adapter has already been given the request (msdk with no pfkey), so no
        // order is placed and this method sends no listener callback.
        if (isCancelAuthorization4MSDK(context)) {
            return;
        }
        // Any value other than 2, including the default 1, goes through the API server request
        // path.
        int payCallType = fusionPayParams.getPayCallType();
        // 2：由游戏服务端下单
        if (payCallType == 2) {
            callPayByGameServer(context, sdkName, fusionPayParams, gameRoleInfo, payTokens);
        } else {
            callPayByRequest(context, sdkName, fusionPayParams, gameRoleInfo, payTokens);
        }
    }

    private static void callPayByGameServer(Activity context, String sdkName, FsPayParams fusionPayParams,
                                            GameRoleInfo gameRoleInfo, String payTokens) {
        try {
            // Both values come from the game server; the adapter receives the bill number as given
            // and jsPayArgs parsed as a JSON object.
            String fsBillNo = fusionPayParams.getFsBillNo();
            String jsPayArgs = fusionPayParams.getJsPayArgs();
            JSONObject json = new JSONObject(jsPayArgs);
            pay4Adapter(context, fsBillNo, json, fusionPayParams, gameRoleInfo);
        } catch (JSONException e) {
            JyLog.e("fusionSdkPay exception=" + e.getMessage(), e);
            // Malformed jsPayArgs ends here, with code -888301 and the parser's message.
            afterPaySDKFailed(-888301, e.getMessage());
        }
    }

    private static void callPayByRequest(Activity context, String sdkName, FsPayParams fusionPayParams,
                                         GameRoleInfo gameRoleInfo, String payTokens) {
        JyApiManager.getInstance().callPayRequest(context, sdkName, fusionPayParams, gameRoleInfo, payTokens,
                new ApiPayRequestCallback() {
                    @Override
                    public void onPayRequestCallback(Map<String, Object> payRequestRetData) {
                        // A null reply map is ignored, so the listener gets no callback in that
                        // case.
                        if (payRequestRetData != null) {
                            // 取支付请求返回值
                            int code = (Integer) payRequestRetData.get("code");
                            if (code == 0) {
                                int payType = (Integer) payRequestRetData.get("pay_type");
                                String encType = (String) payRequestRetData.get("enc_type");
                                String fsBillNo = (String) payRequestRetData.get("fs_bill_no");
                                String payArgs = "";
                                // With enc_type AES, pay_args is a string passed through
                                // CryptAES.AES_Decrypt; otherwise pay_args is already a JSONObject
                                // and is turned back into text, so both cases share the parse
                                // below.
                                if (!TextUtils.isEmpty(encType) && encType.equals("AES")) {
                                    payArgs = CryptAES.AES_Decrypt("AES_KEY_PLACEHOLDER",
                                            (String) payRequestRetData.get("pay_args"));
                                } else {
                                    payArgs = ((JSONObject) payRequestRetData.get("pay_args")).toString();
                                }
                                // 具体支付操作
                                try {
                                    // An empty string from either branch is reported with the
                                    // reply's code, which is 0 here, as the detail code.
                                    if (TextUtils.isEmpty(payArgs)) {
                                        JyLog.e("onPayRequestCallback,api error,payArgs is empty");
                                        afterPaySDKFailed(code, "充值API参数不能为空！");
                                        return;
                                    } else {
                                        JSONObject json = new JSONObject(payArgs);
                                        // The bill number used here is the reply's fs_bill_no, not
                                        // the one held in FsPayParams.
                                        pay4Adapter(context, fsBillNo, json, fusionPayParams, gameRoleInfo);
                                    }
                                } catch (JSONException e) {
                                    JyLog.e("fusionSdkPay exception=" + e.getMessage(), e);
                                    afterPaySDKFailed(code, e.getMessage());
                                }
                            } else if (code == 1018) {
                                // 可能需要重新登录
                                try {
                                    String payArgs = ((JSONObject) payRequestRetData.get("pay_args")).toString();
                                    JSONObject json = new JSONObject(payArgs);
                                    // optInt gives 0 when need_relogin is missing, which sends
                                    // control to the failure branch with the server's msg.
                                    int needLogin = json.optInt("need_relogin");
                                    if (1 == needLogin) {
                                        // The adapter gets a blank order and role plus the server
                                        // JSON, so the re-login handling is left to the adapter.
                                        IAdapter midasAdapter = AdapterManager.getAdapter();
                                        if (midasAdapter != null) {
                                            FsOrderInfo orderInfo = new FsOrderInfo();
                                            GameRoleInfo roleInfo = new GameRoleInfo();
                                            midasAdapter.pay(context, orderInfo, roleInfo, json);
                                        }
                                    } else {
                                        String msg = (String) payRequestRetData.get("msg");
                                        afterPaySDKFailed(code, msg);
                                    }
                                } catch (Exception e) {
                                    JyLog.e(e.getMessage());
                                    afterPaySDKFailed(code, e.getMessage());
                                }
                            } else {
                                // 其它错误直接回调失败
                                String msg = (String) payRequestRetData.get("msg");
                                afterPaySDKFailed(code, msg);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the adapter's token string, or an empty string when no adapter is registered.
     */
    private static String getAdapterPayTokens() {
        String payTokens = "";
        IAdapter adapter = AdapterManager.getAdapter();
        if (adapter != null) {
            payTokens = adapter.getPayTokens();
        }
        return payTokens;
    }

    private static boolean isCancelAuthorization4MSDK(Activity context) {
        // Applies only when the configured SDK name is msdk; for every other channel the method
        // returns false.
        if (FusionPlatform.SDK_MSDK.equals(FusionConfigHelper.getInstance().getSdkName())) {
            try {
                // Tokens that do not parse as JSON, such as an empty string, throw here, are
                // logged, and the method returns false, so payment continues.
                JSONObject json = new JSONObject(getAdapterPayTokens());
                String pfKey = json.optString("pfkey");
                // optString returns an empty string when pfkey is absent, which triggers the fixed
                // need_pay request built below.
                if (TextUtils.isEmpty(pfKey)) {
                    JSONObject jo = new JSONObject();
                    jo.put("need_pay", 1);
                    jo.put("pay_gold", 1);
                    jo.put("zoneid", "1");
                    // 无pfkey时交由适配器处理
                    IAdapter midasAdapter = AdapterManager.getAdapter();
                    if (midasAdapter != null) {
                        midasAdapter.pay(context, new FsOrderInfo(), new GameRoleInfo(), jo);
                    }
                    // Returns true whether or not an adapter was found, which stops fusionSdkPay
                    // in both cases.
                    return true;
                }
            } catch (Exception e) {
                JyLog.e(e.getMessage());
            }
        }
        return false;
    }

    private static void pay4Oblelio(Activity payActivity, String cpExt, JSONObject payArgs, FsPayParams fusionPayParams,
                                   GameRoleInfo gameRoleInfo) {
        String encodedTip = Base64Utils.encodeToString(WXNotInstallBase64);
        String decodedTip = Base64Utils.decodeToString(encodedTip);
        JyLog.i("encodedTip=" + encodedTip);
        JyLog.i("decodedTip=" + decodedTip);

        // Only the first paydata element is read, so paydata has to be a non-empty array.
        JSONArray payData = payArgs.optJSONArray("paydata");
        JSONObject data = payData.optJSONObject(0);
        String payType = data.optString("paytype", "");

        String fsOrderUrl = data.optString("fs_order_url", "");
        String payOkUrl = data.optString("pay_ok_url", "");
        String payFailUrl = data.optString("pay_fail_url", "");
        // paytype, fs_order_url and pay_ok_url are required, while an empty pay_fail_url is still
        // passed on; a missing required value shows a toast and makes no listener call.
        if (payType.equals("") || fsOrderUrl.equals("") || payOkUrl.equals("")) {
            Toast.makeText(payActivity, "支付参数错误,请联系客服.", Toast.LENGTH_LONG).show();
        } else {
            Intent i = new Intent();
            i.putExtra("fs_order_url", fsOrderUrl);
            i.putExtra("pay_ok_url", payOkUrl);
            i.putExtra("pay_fail_url", payFailUrl);
            // Targets the webview screen by class name, which must be declared in the app manifest
            // for startActivity to resolve it.
            i.setClassName(payActivity, "com.oblelio.fusionsdk.fspyment.KKUUWebviewActivity");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            payActivity.startActivity(i);
        }
    }

    private static void pay4Adapter(Activity payActivity, String fsBillNo, JSONObject payArgs,
                                    FsPayParams fusionPayParams, GameRoleInfo gameRoleInfo) {
        JyLog.i("pay4Adapter");
        // With no adapter registered nothing happens and no listener is called.
        IAdapter adapter = AdapterManager.getAdapter();
        if (adapter != null) {
            // optString returns an empty string, not null, when fs_notify_url is absent.
            String fsNotifyUrl = payArgs.optString("fs_notify_url");

            JyLog.i("fsNotifyUrl=" + fsNotifyUrl);
            JyLog.i("fsBillNo=" + fsBillNo);

            String goodsIdFromUrl = payArgs.optString("fs_goods_id");
            String goodsId = fusionPayParams.getGoodsId();
            // A non-empty fs_goods_id from the pay arguments overrides the game's goodsId; for
            // example a game id g1 with fs_goods_id p9 places the order for p9.
            if (goodsIdFromUrl != null && goodsIdFromUrl.length() > 0) {
                goodsId = goodsIdFromUrl;
                JyLog.i("PayManager fs_goods_id = " + goodsId);
            }

            // Amount, name and description come from the game request, while the goods id, bill
            // number and notify URL may come from the server side.
            FsOrderInfo orderInfo = new FsOrderInfo(fusionPayParams.getPayMoney(), fusionPayParams.getGoodsName(),
                    fusionPayParams.getGoodsDesc(), goodsId, fsBillNo, fsNotifyUrl);

            orderInfo.setCpExt(fusionPayParams.getCpExt());
            orderInfo.setIsSandbox(fusionPayParams.getIsSandbox());
            orderInfo.setExchangeGoldRate(fusionPayParams.getExchangeGoldRate());
            // 设置购买商品数量
            orderInfo.setGoodsCount(fusionPayParams.getGoodsCount());
            adapter.pay(payActivity, orderInfo, gameRoleInfo, payArgs);
        }
    }

    /**
     * Base64 texts kept as public static strings; pay4Oblelio passes the first one through
     * Base64Utils and logs both forms.
     */
    public static String WXNotInstallBase64 = "5pyq5qOA5rWL5Yiw5b6u5L+hLOivt+WFiOWuieijheW+ruS/oS4=";
    public static String WXStartBase64 = "5q2j5Zyo5ZCv5Yqo5b6u5L+h5pSv5LuYLOivt+eojeetiS4=";
    public static String WXPackageNameBase64 = "Y29tLnRlbmNlbnQubW0=";
}
