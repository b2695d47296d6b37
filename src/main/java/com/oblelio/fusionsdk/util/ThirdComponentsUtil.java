/*
 * Bridges the SDK to an optional component class that is loaded by name at runtime and driven
 * entirely through reflection, so the SDK runs whether or not that class is packaged. init must be
 * called first. It turns the feature on only when the manifest meta-data holds the key
 * USE_THIRD_COMPONENTS, then loads and instantiates the class and passes it every meta-data entry
 * plus the channel tag. Every later call (payments, role data, notifications, lifecycle events)
 * goes through callThirdComponentsMethod. That method does nothing while the feature is off;
 * otherwise it finds the target method by name, caches it and invokes it on the shared instance.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端能动态插拔式切换的工具类
 * 用来统一管理三方模块是否接入到项目中来
 */
public class ThirdComponentsUtil {
    /**
     * Fully qualified name of the component class loaded in init; the field is public and not
     * final, so a different name can be set before init runs.
     */
    public static String FS_THIRD_COMPONENTS_NAME = "com.oblelio.fsthirdcomponents.FsThirdUtils";
    /**
     * Set only by init; while it is false, every forwarding call returns without touching the
     * reflected class.
     */
    private boolean _isUseThirdComponents;
    private static ThirdComponentsUtil _instance;
    /**
     * Static, so the loaded class and its instance are shared by all callers and survive repeated
     * init calls.
     */
    private static Object thirdComponentInstance;
    private static Class<?> thirdComponentCls;
    // 已反射获取的第三方组件方法缓存
    private HashMap<String, Method> thirdComponentMethods = new HashMap<String, Method>();

    private ThirdComponentsUtil() {
    }

    /**
     * Creates the single shared instance on first use and returns it on every later call.
     */
    public static ThirdComponentsUtil getInstance() {
        try {
            if (_instance == null) {
                _instance = new ThirdComponentsUtil();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _instance;
    }

    // 反射获取第三方组件的方法,并执行方法
    protected Object callThirdComponentsMethod(String methodName, Object... objects) {
        // Returns null when the feature is off, the invoked method's own result on success, and an
        // empty string when lookup or invocation throws.
        if (!_isUseThirdComponents) {
            return null;
        }

        try {
            Method myMethod;
            // The cache is keyed by method name alone, so once a name is resolved, later calls
            // reuse that same Method whatever arguments they pass.
            if (thirdComponentMethods.containsKey(methodName)) {
                myMethod = thirdComponentMethods.get(methodName);
                return myMethod.invoke(thirdComponentInstance, objects);
            }

            // 获取方法
            Method[] methods = thirdComponentCls.getMethods();
            // Parameter types are copied from the first public method whose name matches, into an
            // array sized by the supplied arguments. If no name matches, the entries stay null,
            // getMethod below throws, and the call ends in the empty-string return.
            Class[] argsClass = new Class[objects.length];
            for (int i = 0; i < methods.length; i++) {
                if (methodName.equals(methods[i].getName())) {
                    Class[] clazzes = methods[i].getParameterTypes();
                    for (int j = 0; j < clazzes.length; j++) {
                        // 获取参数类型
                        argsClass[j] = Class.forName(clazzes[j].getName());
                    }
                    break;
                }
            }

            // Resolving again through getMethod with the collected types yields the public method
            // with exactly that signature, which is then cached for every later call with this
            // name.
            myMethod = thirdComponentCls.getMethod(methodName, argsClass);
            thirdComponentMethods.put(methodName, myMethod);
            // 执行方法
            return myMethod.invoke(thirdComponentInstance, objects);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /***************
     * 开始处理接口
     ********************/

    public void init(Activity activity, String channelTag) {
        // Meta-data is read from the manifest's application entry; any failure here, including a
        // missing class or a failing constructor, lands in the catch below.
        JyLog.i("ThirdComponentsUtil, init");

        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            JSONObject objectParamJson = new JSONObject();
            // Only the presence of the key is checked, not its value, so any value stored under
            // USE_THIRD_COMPONENTS enables the feature.
            _isUseThirdComponents = appInfo.metaData != null
                    && appInfo.metaData.containsKey("USE_THIRD_COMPONENTS");
            JyLog.i("ThirdComponentsUtil, _isUseThirdComponents = "
                    + String.valueOf(_isUseThirdComponents));

            if (_isUseThirdComponents) {
                objectParamJson.put("channel_tag", channelTag);

                // Every manifest meta-data entry is copied into the init parameters, so the
                // component reads its own settings from there; a meta-data key named channel_tag
                // would overwrite the tag put just above.
                for (String key : appInfo.metaData.keySet()) {
                    Object obj = appInfo.metaData.get(key);
                    objectParamJson.put(key, obj);
                }

                // The class needs a public no-argument constructor for newInstance to succeed.
                thirdComponentCls = Class.forName(FS_THIRD_COMPONENTS_NAME);
                thirdComponentInstance = thirdComponentCls.newInstance();
                // 开始执行
                callThirdComponentsMethod("init", activity, objectParamJson);
            }
        } catch (Exception e) {
            JyLog.e(e.getMessage(), e);
            // After a failure the feature stays on only if a component instance already exists
            // from an earlier successful load, since the instance field is static.
            _isUseThirdComponents = thirdComponentInstance != null;
        }
    }

    /**
     * Sends the order to the component's pay method as JSON built from the current login account
     * and the order fields; does nothing before init has enabled the feature.
     */
    public void pay(Activity activity, FsPayParams fsPayParams) {
        try {
            if (_isUseThirdComponents) {
                JSONObject objectParamJson = new JSONObject();
                objectParamJson.put("account_name", FsLocalSaveHelper.getInstance()
                        .getLoginAccount());
                objectParamJson.put("pay_money", fsPayParams.getPayMoney());
                objectParamJson.put("goods_name", fsPayParams.getGoodsName());
                objectParamJson.put("goods_desc", fsPayParams.getGoodsDesc());
                objectParamJson.put("goods_id", fsPayParams.getGoodsId());
                objectParamJson.put("goods_count", fsPayParams.getGoodsCount());
                objectParamJson.put("cp_order_id", fsPayParams.getCpOrderId());
                objectParamJson.put("cp_notify_url", fsPayParams.getCpNotifyUrl());
                objectParamJson.put("cp_ext", fsPayParams.getCpExt());

                // The JSON keys are fixed strings the component reads by name, so renaming any of
                // them changes what it receives; the rate goes under exchange_good_rate.
                objectParamJson.put("is_sandbox", fsPayParams.getIsSandbox());
                objectParamJson.put("pay_type", fsPayParams.getPayType());
                objectParamJson.put("exchange_good_rate", fsPayParams.getExchangeGoldRate());

                JyLog.i("ThirdComponentsUtil, pay, fsPayParams = " + objectParamJson.toString());

                callThirdComponentsMethod("pay", activity, objectParamJson);
            }
        } catch (JSONException e) {
            JyLog.e(e.getMessage(), e);
        }
    }

    /**
     * Builds exactly the same JSON as pay and forwards it to the component's onPaySuccess method
     * instead.
     */
    public void onPaySuccess(Activity activity, FsPayParams fsPayParams) {
        try {
            if (_isUseThirdComponents) {
                JSONObject objectParamJson = new JSONObject();
                objectParamJson.put("account_name", FsLocalSaveHelper.getInstance()
                        .getLoginAccount());
                objectParamJson.put("pay_money", fsPayParams.getPayMoney());
                objectParamJson.put("goods_name", fsPayParams.getGoodsName());
                objectParamJson.put("goods_desc", fsPayParams.getGoodsDesc());
                objectParamJson.put("goods_id", fsPayParams.getGoodsId());
                objectParamJson.put("goods_count", fsPayParams.getGoodsCount());
                objectParamJson.put("cp_order_id", fsPayParams.getCpOrderId());
                objectParamJson.put("cp_notify_url", fsPayParams.getCpNotifyUrl());
                objectParamJson.put("cp_ext", fsPayParams.getCpExt());

                objectParamJson.put("is_sandbox", fsPayParams.getIsSandbox());
                objectParamJson.put("pay_type", fsPayParams.getPayType());
                objectParamJson.put("exchange_good_rate", fsPayParams.getExchangeGoldRate());

                JyLog.i("ThirdComponentsUtil, onPaySuccess, fsPayParams = " + objectParamJson.toString());

                callThirdComponentsMethod("onPaySuccess", activity, objectParamJson);
            }
        } catch (JSONException e) {
            JyLog.e(e.getMessage(), e);
        }
    }

    /**
     * Forwards role data to a component method named submitData, not submitGameRoleInfo, so that
     * is the name the component class must declare.
     */
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        try {
            if (_isUseThirdComponents) {
                JSONObject objectParamJson = new JSONObject();
                objectParamJson.put("account_name", FsLocalSaveHelper.getInstance()
                        .getLoginAccount());
                objectParamJson.put("coin_num", gameRoleInfo.getCoinNum());
                objectParamJson.put("create_time", gameRoleInfo.getCreateRoleTime());
                objectParamJson.put("data_type", gameRoleInfo.getDataType());
                objectParamJson.put("family_name", gameRoleInfo.getFamilyName());
                objectParamJson.put("role_category", gameRoleInfo.getRoleCategory());
                objectParamJson.put("role_id", gameRoleInfo.getRoleID());
                objectParamJson.put("role_level", gameRoleInfo.getRoleLevel());
                objectParamJson.put("role_name", gameRoleInfo.getRoleName());
                objectParamJson.put("server_id", gameRoleInfo.getServerID());
                objectParamJson.put("server_name", gameRoleInfo.getServerName());
                objectParamJson.put("vip_level", gameRoleInfo.getVipLevel());

                JyLog.i("ThirdComponentsUtil, submitGameRoleInfo, gameRoleInfo = " + objectParamJson.toString());

                callThirdComponentsMethod("submitData", activity, objectParamJson);
            }
        } catch (JSONException e) {
            JyLog.e(e.getMessage(), e);
        }
    }

    /**
     * Passes the three strings through unchanged, so the component's addLocalNotification must
     * take an Activity followed by three Strings.
     */
    public void addLocalNotification(Activity activity, String notifyTitle, String notifyContent, String notifyTime) {
        callThirdComponentsMethod("addLocalNotification", activity, notifyTitle, notifyContent, notifyTime);
    }

    /*************** 生命周期接口 **************************/
    public void onResume(Activity activity) {
        // Lifecycle forwards carry only the Activity and, like every call here, do nothing until
        // init has enabled the feature.
        callThirdComponentsMethod("onResume", activity);
    }

    public void onPause(Activity activity) {
        callThirdComponentsMethod("onPause", activity);
    }

    public void onStart(Activity activity) {
        callThirdComponentsMethod("onStart", activity);
    }

    public void onStop(Activity activity) {
        callThirdComponentsMethod("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        callThirdComponentsMethod("onDestroy", activity);
    }
}
