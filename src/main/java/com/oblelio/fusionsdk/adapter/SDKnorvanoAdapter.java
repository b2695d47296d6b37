/*
 * Adapter that maps fusion adapter calls onto KLSDK, turning each KL listener's success into the
 * matching after-method. Login takes two steps: after KL login succeeds, the adapter fetches
 * certificate data and records whether the user is real-name verified. Only then does it report
 * the uid, name and token in an ApiLoginAccount. Pay and role reporting copy the fusion order and
 * role objects field by field into PaymentInfo and RoleData, turning numbers into strings. Logout
 * goes through KL's account switch.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.norvano.KLSDK;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.ResCertificate;
import com.norvano.utils.Utils;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * norvano KL SDK (小米渠道) 的适配器, 由 AdapterManager 按 sdk_name=norvano 加载
 */
public class SDKnorvanoAdapter extends BaseAdapter {

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Runs after the base class so KLSDK.getContext holds this Activity from the start.
        KLSDK.getInstance().onCreate(activity);
    }

    @Override
    public void initSDK(Activity activity) {
        KLSDK.getInstance().init(activity, new InitListener() {
            @Override
            public void Success(String msg) {
                // The message is ignored; any call to Success counts as init done.
                afterInitSDK();
            }
        });
    }

    @Override
    public void login(final Activity activity, String loginPlatform) {
        KLSDK.getInstance().login(activity, new IDdtListener<LoginMessageInfo>() {
            @Override
            public void onSuccess(final LoginMessageInfo info) {
                // Login is not reported yet: afterLoginSDK runs only inside this certificate
                // callback, and never if that callback does not fire.
                KLSDK.getInstance().getCertificateData(activity, new IDdtListener<ResCertificate>() {
                    @Override
                    public void onSuccess(ResCertificate certificate) {
                        // Verified needs both conditions; for example, result true with isautonym
                        // 0 stores false, and getIsCardVerify reads this stored value back.
                        FsLocalSaveHelper.getInstance().setCardVerify(certificate.isResult() && certificate.getIsautonym() == 1);
                        Map<String, String> detail = new HashMap<String, String>();
                        detail.put("uid", info.getUid());
                        detail.put("uname", info.getUname());
                        detail.put("token", info.getToken());
                        // The uid keys the account, and the detail map repeats it alongside name
                        // and token.
                        afterLoginSDK(new ApiLoginAccount(info.getUid(), detail));
                    }
                });
            }
        });
    }

    @Override
    public boolean getIsCardVerify() {
        return FsLocalSaveHelper.getInstance().getIsCardVerify();
    }

    @Override
    public void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject payArgs) {
        PaymentInfo payInfo = new PaymentInfo();
        // Casting to int drops any fraction, so a pay money of 6.99 is sent as "6".
        payInfo.setAmount(String.valueOf((int) orderInfo.getPayMoney()));
        payInfo.setBillno(orderInfo.getFsBillNo());
        payInfo.setExtrainfo(orderInfo.getCpExt());
        payInfo.setSubject(orderInfo.getGoodsName());
        payInfo.setServerid(String.valueOf(gameRoleInfo.getServerID()));
        // The sandbox flag is sent in its string form, whatever type getIsSandbox returns.
        payInfo.setIstest(String.valueOf(orderInfo.getIsSandbox()));
        payInfo.setRolename(gameRoleInfo.getRoleName());
        payInfo.setRolelevel(String.valueOf(gameRoleInfo.getRoleLevel()));
        payInfo.setRoleid(gameRoleInfo.getRoleID());
        // The agent is read from ddt.properties again on every pay.
        payInfo.setAgent(Utils.getAgent(activity));
        KLSDK.getInstance().pay(activity, payInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                JyLog.i("SDKnorvanoAdapter pay result = " + obj);
                // Any onSuccess counts as paid; obj is logged but not inspected.
                afterPaySDK();
            }
        });
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        RoleData roleData = new RoleData();
        roleData.setScene_Id(getScene(gameRoleInfo.getDataType()));
        roleData.setRoleid(gameRoleInfo.getRoleID());
        roleData.setRolename(gameRoleInfo.getRoleName());
        roleData.setRolelevel(String.valueOf(gameRoleInfo.getRoleLevel()));
        roleData.setZoneid(String.valueOf(gameRoleInfo.getServerID()));
        roleData.setZonename(gameRoleInfo.getServerName());
        // Balance passes through as getCoinNum returns it, while level, vip and times are
        // converted to strings.
        roleData.setBalance(gameRoleInfo.getCoinNum());
        roleData.setVip(String.valueOf(gameRoleInfo.getVipLevel()));
        roleData.setPartyname(gameRoleInfo.getFamilyName());
        roleData.setRolectime(String.valueOf(gameRoleInfo.getCreateRoleTime()));
        roleData.setRolelevelmtime(String.valueOf(gameRoleInfo.getLevelupTime()));
        KLSDK.getInstance().setExtData(activity, roleData);
    }

    /**
     * Types 1, 2 and 3 map to createRole, levelUp and enterServer; any other type passes through
     * as its number in text, so 4 becomes "4".
     */
    private String getScene(int dataType) {
        switch (dataType) {
            case 1:
                return "createRole";
            case 2:
                return "levelUp";
            case 3:
                return "enterServer";
            default:
                return String.valueOf(dataType);
        }
    }

    @Override
    public void logout(Activity activity) {
        KLSDK.getInstance().switchAccount(new IKLUserListener() {
            @Override
            public void onLogout(Object obj) {
                // Reported to the fusion layer as a logout whenever the account-switch listener
                // fires.
                afterLogoutSDK();
            }
        });
    }

    @Override
    public void exit(Activity activity) {
        // The boolean KLSDK.exit returns is ignored; only exitSuccess ends the exit flow.
        KLSDK.getInstance().exit(activity, new IKLExitListener() {
            @Override
            public void exitSuccess(String msg) {
                afterExitSDK();
            }
        });
    }

    @Override
    public boolean isShowExitDialog() {
        // Fixed at true whatever the plugin's exit call returns.
        return true;
    }
}
