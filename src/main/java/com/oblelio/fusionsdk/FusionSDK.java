/*
 * Routes a game's SDK calls to a channel adapter that AdapterManager supplies and that is kept in
 * the shared _adapter field, adding config, privacy, permission and retry handling around it. init
 * stores the params and listener in FsLocalSaveHelper, loads the config and creates the adapter,
 * then runs checkPrivacyConfirm, onPrivacyConfirm, an optional permission check and finally
 * doInitSdk. A login that arrives before the adapter reports success sets a flag and may schedule
 * a retry init, and onInitSuccess later replays that login. Most other public methods forward to
 * the adapter, often through runOnUiThread, and do nothing or return false, 0 or null when it is
 * null.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.fspyment.PayManagement;
import com.oblelio.fusionsdk.helper.ActivationHelper;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IFusionSDK;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsUtil;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;
import com.oblelio.fusionsdk.util.deviceutil.NotchUtil;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;

import java.util.HashMap;
import java.util.Map;

public class FusionSDK extends FusionActivitySDK implements IFusionSDK {

    /**
     * Created when the class loads, so getInstance normally hands back this object without
     * building another.
     */
    private static FusionSDK instance = new FusionSDK();
    /**
     * The activity passed to init, exposed through getAppActivity.
     */
    private Activity _appActivity;
    private FusionSDK (){

    }

    /**SDK单例**/
    public static FusionSDK getInstance()
    {
        // instance is already set at class load, so this branch creates an object only if the
        // field were ever null.
        if(null == instance){
            instance = new FusionSDK();
        };
        return instance;
    }

    /**
     * Posts the toast through runOnUiThread so that init, login and pay errors can be reported
     * from any thread.
     */
    private static void showErrorTip(final Activity activity, final String msg){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public Activity getAppActivity() {
        return _appActivity;
    }

    public boolean quitGameIfPrivacyRefuse(){
        // Requires _adapter to exist, that is, init must have created it first.
        return _adapter.quitGameIfPrivacyRefuse();
    }

    //当前是否正在监测隐私确认
    private boolean isCheckingPrivacy = false;

    //校验隐私确认
    private void checkPrivacyConfirm(final Activity activity, final FsInitParams fsInitParams, final FsListener fsListener){
        // Opens FusionPrivacyActivity only when privacy is not yet confirmed locally, no check is
        // already in progress, the init params ask for it and the adapter allows it. In that
        // branch nothing further runs here, and the rest of startup waits until onPrivacyConfirm
        // is called again. In every other case startup continues at once.
        if (!FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity)){
            if (!isCheckingPrivacy && fsInitParams.isCheckPrivacy && _adapter.isCheckPrivacy()){
                isCheckingPrivacy = true;
                activity.startActivity(new Intent(activity, FusionPrivacyActivity.class));
            } else {
                onPrivacyConfirm(activity, fsInitParams, fsListener);
            }
        } else {
            onPrivacyConfirm(activity, fsInitParams, fsListener);
        }
    }

    /**
     * Public and able to run on its own, so it rebuilds the adapter if none exists yet. It reports
     * "check_privacy" with isConfirm "true", sets the base URLs, then either checks permissions or
     * goes straight to doInitSdk. Any exception is logged, shown as a toast and passed to
     * onInitFailed.
     */
    public void onPrivacyConfirm(final Activity activity, final FsInitParams fsInitParams, final FsListener fsListener){
        if (_adapter == null){
            _adapter = AdapterManager.initAdapter(activity);
        }
        if (_adapter == null){
            JyLog.e("初始化SDK适配器失败");
            showErrorTip(activity, "初始化SDK适配器失败");
            doFsListenerFailed(fsListener,"初始化SDK适配器失败");
            return;
        }
        try {

            HashMap<String, Object> map = new HashMap<>();
            map.put("isConfirm", "true");
            // fsListener must not be null, because a null one throws here and only the catch below
            // handles it.
            fsListener.onCallFunctionResult("check_privacy", map);

            // Order matters: the BT URL may be set first, and a non-empty custom URL then replaces
            // it. For example, with is_bt "true" and a custom URL, the custom URL wins and gains a
            // trailing slash.
            setFsSdkBtUrl();
            setCunstomFsSdkUrl();
            JyLog.i("FusionSDK fsInitParams.isCheckPhoneStatePermission = " + fsInitParams.isCheckPhoneStatePermission);
            // On deny, only a toast is shown and the SDK is not initialized. On allow, init runs
            // only if the adapter has not yet succeeded. On success, init always runs.
            if (fsInitParams.isCheckPhoneStatePermission && _adapter.isCheckPermission()){
                doCheckPermission(activity, new FusionPermissionManagement2.FusionPermissionCallback() {
                    @Override
                    public void onPermissionDeny() {
                        Toast.makeText(activity, "未赋予相关权限, 可能不能正常游戏,请在手机设置中给予权限", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionAllow() {
                        if (!isSdkInitSucc()){
                            doInitSdk(activity, fsInitParams);
                        }
                    }

                    @Override
                    public void onPermissionSuccess() {
                        doInitSdk(activity, fsInitParams);
                    }
                });
            } else {
                doInitSdk(activity, fsInitParams);
            }

        }catch (Exception e){
            JyLog.e("fusioninitSDK exception=" + e.getMessage(),e);
            showErrorTip(activity, "初始化融合SDK失败");
            doFsListenerFailed(fsListener, e.getMessage());
        }
    }

    /**
     * Depends on init having stored a listener in FsLocalSaveHelper.
     */
    public void onCallFunctionResult(String functionName, Map<String, Object> dataValue){
        FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
        fsListener.onCallFunctionResult(functionName, dataValue);
    }

    /**
     * 此方法在初始化活动（可以是登陆活动、闪屏活动等）调用
     * @param activity  初始化时传入的activity
     * @param fsInitParams  初始化参数
     * @param fsListener    初始化的回调实例，成功或错误信息由此回调出去
     */
    @Override
    public void init(final Activity activity, final FsInitParams fsInitParams, final FsListener fsListener) {

        JyLog.i("FusionSDK init");
        // Saved before any check, so getAppActivity returns this activity even when init fails
        // later.
        _appActivity = activity;

        // Stored first so that loginWithAutoInit and onCallFunctionResult can read the params and
        // listener later without them being passed in.
        FsLocalSaveHelper.getInstance().setFsInitParams(fsInitParams);

        FsLocalSaveHelper.getInstance().setFsListener(fsListener);

        // A missing config stops init before any adapter is created, and the listener gets
        // FS_INIT_ERR with code -1.
        if (!checkLoadFusionConfig(activity, fsListener)){
            return;
        }

        // Assigns whatever AdapterManager returns and replaces any adapter reference held before.
        _adapter = AdapterManager.initAdapter(activity);
        if (_adapter == null){
            showErrorTip(activity, "初始化SDK适配器失败");
            doFsListenerFailed(fsListener, "初始化SDK适配器失败");
            return;
        }
        _adapter.onCreate(activity);
        _adapter.setAppActivity(activity);
        // True only for SCREEN_ORIENTATION_LANDSCAPE exactly, so sensor or reverse landscape
        // counts as portrait.
        _adapter.setIsLandScape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);



        checkPrivacyConfirm(activity, fsInitParams, fsListener);

    }

    /**
     * Can run more than once, from the permission callbacks and from the retry in waitForInitSucc.
     * Each run repeats the component setup and schedules activation again.
     */
    public void doInitSdk(final Activity activity, final FsInitParams fsInitParams){
        JyLog.i("FusionSDK fsInitParams.doInitSdk");
        //初始化获取设备号工具类
        DeviceIdUtil.getInstance().init(activity);
        //初始化刘海屏工具类
        NotchUtil.getInstance().init(activity);
        // runOnUiThread runs the adapter init at once when already on the UI thread, and otherwise
        // queues it while the steps below carry on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JyLog.i("FusionSDK _adapter.initSDK");
                _adapter.initSDK(activity);
            }
        });
        //先设置SDK URL, 然后再添加第三方组件
        setFsSdkBtUrl();
        //初始化第三方组件,第三方组件的代码都应该放在该方法内
        initComponents(activity, fsInitParams);
        //检查是否是调试模式
        checkIsDebugMode(activity);
        //发送激活数据
        sendActivation(activity, fsInitParams);
    }

    /**
     * Any non-empty custom URL counts as oversea and turns activation off. Otherwise a background
     * thread waits 4 seconds, then sends activation on the UI thread, and an interrupt skips the
     * send.
     */
    private void sendActivation(final Activity activity, final FsInitParams fsInitParams){
        boolean isOversea = setCunstomFsSdkUrl();
        //判断是否不是海外版并且需要发送激活,才发送激活数据
        boolean isSendActivation = !isOversea && fsInitParams.isSendActivation;
        if(isSendActivation){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //延时4秒再拉起激活.
                        Thread.sleep(4000);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ActivationHelper.getInstance(activity).sendActivation();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    private void setFsSdkBtUrl(){
        // Only the exact string "true" switches to the BT URL, so "TRUE" or a missing value leaves
        // FS_SDK_URL unchanged rather than resetting it.
        String isBT = FusionConfigHelper.getInstance().getSdkParam("is_bt");
        boolean isBt = isBT != null && isBT.equals("true");
        if (isBt){
            JyMiYue.FS_SDK_URL = JyMiYue.FS_SDK_URL_BT;
        }
        JyLog.e("FusionSDK setFsSdkUrl isBT = " + isBt);

    }

    private boolean setCunstomFsSdkUrl(){
        // The adapter's URL takes priority over the config's fs_sdk_url, and _adapter must be
        // non-null here.
        String customUrl = _adapter.getSdkUrl();
        if (TextUtils.isEmpty(customUrl)){
            customUrl = FusionConfigHelper.getInstance().getSdkParam("fs_sdk_url");
        }
        boolean isOversea = false;
        if(!TextUtils.isEmpty(customUrl)){
            //如果以/结尾，就不加上/
            if(!customUrl.endsWith("/")){
                customUrl = customUrl+"/";
            }
            JyMiYue.FS_SDK_URL = customUrl;
            isOversea = true;
        }
        JyLog.e("FusionSDK setOverseaFsSdkUrl isOversea = " + isOversea);
        return isOversea;
    }

    private void doFsListenerFailed(final FsListener fsListener, final String errorMsg){
        // A null listener is skipped, so the failure then shows up only in the toast and log.
        if(fsListener != null){
            fsListener.onInitFailed(FusionErrType.FS_INIT_ERR, -1, errorMsg);
        }
    }

    /**
     * 检查加载融合后台的配置信息
     * @param activity
     * @param fsListener
     */
    private boolean checkLoadFusionConfig(final Activity activity, final FsListener fsListener){
        // Returns false when the config cannot be loaded, after showing a toast and calling
        // onInitFailed.
        if (!FusionConfigHelper.getInstance().setSdkConfig(activity)){
            String errMsg = "找不到SDK配置,请检查assets文件下是否有配置文件!";
            showErrorTip(activity, errMsg);
            doFsListenerFailed(fsListener, errMsg);
            return false;
        }
        return true;
    }

    /**
     * 检查是否是调试模式
     * @param activity
     */
    private void checkIsDebugMode(Activity activity){
        if(_adapter.isDebugMode()){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("现在是debug模式,请勿上线！否则后果自负!");
            // Not cancelable, so only the button can dismiss the warning.
            builder.setCancelable(false);
            builder.setPositiveButton("知道了！", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int id){
                    dialog.cancel();
                }
            });
            AlertDialog exitAlertDialog=builder.create();
            exitAlertDialog.show();
        }
    }

    private void doCheckPermission(final Activity activity, FusionPermissionManagement2.FusionPermissionCallback fusionPermissionCallback){
        FusionPermissionManagement2.checkPermissions(activity, null, fusionPermissionCallback);
    }

    /**
     * The third-party SDK and the components are both set up with the same channel_tag.
     */
    private void initComponents(Activity activity, FsInitParams fsInitParams){
        setBugly(activity, fsInitParams);
        ThirdSdkUtil.getInstance().init(activity, fsInitParams.channel_tag);
        ThirdComponentsUtil.getInstance().init(activity, fsInitParams.channel_tag);
    }

    private void setBugly(final Activity activity, final FsInitParams fsInitParams){
        boolean isbugly = fsInitParams.isbugly;
    }

    /**
     * 登录; SDK 未初始化成功时等待初始化完成
     * @param activity  登陆时传入的activity
     * @param login_platform    SDK 登陆渠道,账号渠道
     * @param autoInit  初始化未成功时是否延时后自动重新初始化
     */
    public void loginWithAutoInit(final Activity activity, final String login_platform, boolean autoInit){
        // Fetches the adapter again on each call and binds it to the current activity. If init has
        // succeeded, it stores the platform and then logs in, or switches login after a logout, on
        // the UI thread. Otherwise it shows a toast and defers the login. Exceptions show a toast
        // only when isShowErrTip is set.
        JyLog.i("FusionSDK login");
        try{

            final FsInitParams fsInitParams = FsLocalSaveHelper.getInstance().getFsInitParams();

            final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();

            _adapter  = AdapterManager.initAdapter(activity);

            JyLog.i("FusionSDK login _adapter != null :" + (_adapter != null));

            if (_adapter != null){

                _adapter.setAppActivity(activity);

                if (_adapter.isSdkInitSucc()){
                    FsLocalSaveHelper.getInstance().setLoginPlatform(login_platform);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After a logout, switchLogin is used in place of a fresh login.
                            if (FsLocalSaveHelper.getInstance().isLogoutState()) {
                                _adapter.switchLogin(activity, login_platform);
                            }else{
                                JyLog.i("FusionSDK login _adapter.login");
                                _adapter.login(activity, login_platform);
                            }
                        }
                    }) ;
                } else{
                    JyLog.e("未完成初始化,不能登录.等待初始化完成.login failed, please init");
                    showErrorTip(activity, "正在初始化,请稍候登录...");
                    // Defers the login: onInitSuccess will call login again once the adapter
                    // reports success.
                    waitForInitSucc(activity, fsInitParams, fsListener, autoInit);
                }
            }else{
                JyLog.e("_adapter == null");
                showErrorTip(activity, "登录失败: _adapter == null");
            }

        }catch(Exception e){
            JyLog.e("fusionlogin exception=" + e.getMessage(),e);
            if (FsLocalSaveHelper.getInstance().isShowErrTip()){
                showErrorTip(activity, "登录融合SDK失败，" + e.getMessage());
            }
        }
    }

    @Override
    public void login(final Activity activity, final String login_platform){
        // A plain login always allows the delayed automatic re-init.
        loginWithAutoInit(activity,login_platform,true);
    }

    //正在等待初始化成功
    private boolean isWait = false;

    /**
     * Returns at once while an earlier wait is still pending, so repeated logins start at most one
     * retry thread. The flag that makes onInitSuccess replay the login is set even when autoInit
     * is false, in which case no retry is scheduled.
     */
    private void waitForInitSucc(final Activity activity, final FsInitParams fsInitParams, final FsListener fsListener, boolean autoInit){
        if (isWait){//如果正在等待就不需要再等待
            return;
        }
        JyLog.i("FusisonSDK waitForInitSucc");
        FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(true);
        if (!autoInit){
            return;
        }
        isWait = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // After 6 seconds, doInitSdk runs again on the UI thread only if the adapter
                    // still has not reported success.
                    Thread.sleep(6000);
                    JyLog.i("FusisonSDK waitForInitSucc _adapter.isSdkInitSucc() = " + _adapter.isSdkInitSucc());
                    if (!_adapter.isSdkInitSucc()){//如果初始化没有成功，就初始化sdk
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doInitSdk(activity, fsInitParams);
                            }
                        });
                    }
                    isWait = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //logout通知事件监听器
    @Override
    public void logout(final Activity activity){
        JyLog.i("FusionSDK logout");
        // Does nothing without an adapter, and the logout itself always runs on the UI thread.
        if (_adapter != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.logout(activity);
                }
            });
        }
    }

    /**
     * 可在配置的is_sandbox节点中设置沙盒状态值
     * 此方法在需要触发支付逻辑的按钮方法中调用
     * @param activity  支付界面的activity
     * @param payParams 充值实例，带有充值的商品ID、商品描述、实际金额等信息
     */
    @Override
    public void pay(final Activity activity, final FsPayParams payParams, final GameRoleInfo gameRoleInfo){
        JyLog.i("FusionSDK pay");
        try{
            if (_adapter != null){
                // Parsed as an integer. For example, "1" sets sandbox 1, while "yes" only logs a
                // warning and leaves payParams unchanged.
                String is_sandbox = _adapter.getSdkParam("is_sandbox");
                if (is_sandbox != null && is_sandbox.length() > 0){
                    try {
                        payParams.setIsSandbox(Integer.parseInt(is_sandbox));
                    }catch (NumberFormatException e){
                        JyLog.w(e.getMessage(),e);
                    }
                }

                //如果游戏名称为空,则使用SDK包名对应的应用名称
                fixGameName(activity, gameRoleInfo);

                // Saved before payment starts. On the UI thread the fusion payment runs first and
                // the third-party components then get the same params.
                FsLocalSaveHelper.getInstance().setFsPayParams(payParams);
                //创建支付管理器的单例
                PayManagement.createManagement(activity);
                // The channel name comes from the config helper here, not from the adapter.
                final String sdkName = FusionConfigHelper.getInstance().getSdkName();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayManagement.fusionSdkPay(activity, sdkName, payParams, gameRoleInfo);
                        //第三方组件
                        ThirdComponentsUtil.getInstance().pay(activity, payParams);
                    }
                });

            }
        }catch(Exception e){
            // When _adapter is null, pay does nothing and gives no callback, whereas errors thrown
            // here reach the toast only when isShowErrTip is set.
            JyLog.e("fusionpay exception=" + e.getMessage(),e);
            if (FsLocalSaveHelper.getInstance().isShowErrTip()){
                showErrorTip(activity, "充值融合SDK失败，" + e.getMessage());
            }
        }
    }

    /**
     * 如果游戏名为空,使用默认的游戏名称(包名对应的应用名称)
     * @param activity
     * @param gameRoleInfo
     */
    private void fixGameName(Activity activity, GameRoleInfo gameRoleInfo){
        // Changes the caller's GameRoleInfo in place: a null or empty name becomes the app label
        // of the current package.
        final String gameName = gameRoleInfo.getGameName();
        if (gameName == null || gameName.length() == 0){
            gameRoleInfo.setGameName(JyUtil.getAppName(activity, activity.getPackageName()));
        }
    }

    /**
     * 此方法在游戏退出的时候触发
     * @param activity  调用退出方法的activity
     */
    @Override
    public void exit(final Activity activity){
        // Runs exit on the UI thread, and is a no-op without an adapter.
        if (_adapter != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.exit(activity);
                }
            });
        }
    }

    @Override
    public void setIsLandScape (boolean isLandScape) {
        if (_adapter != null){
            _adapter.setIsLandScape(isLandScape);
        }
    }

    public void setFsOverseaListener (FsOverseaListener fsOverseaListener) {
        // Only stored in FsLocalSaveHelper, and this class never reads it back.
        FsLocalSaveHelper.getInstance().setFsOverseaListener(fsOverseaListener);
    }

    @Override
    public boolean isShowExitDialog(){
        // The queries below return false, 0 or null until an adapter exists.
        if (_adapter != null) {
            return _adapter.isShowExitDialog();
        }
        return false;
    }

    //查看是否支持功能
    @Override
    public boolean isSupportMethod(String methodType){
        if (_adapter != null) {
            return _adapter.isSupportMethod(methodType);
        }
        return false;
    }

    public FsLocalSaveHelper getLocalSave(){
        return FsLocalSaveHelper.getInstance();
    }

    //获取SDK配置渠道名称
    @Override
    public String getSdkName() {
        if (_adapter != null) {
            return _adapter.getSdkName();
        }
        return null;
    }

    //call特殊function
    @Override
    public String callFunction(Activity activity, JyESupportFunctionName functionName, String dataValue, IFusionsdkCallFunctionCallback callback) {
        if (_adapter != null) {
            return _adapter.callFunction(activity, functionName, dataValue, callback);
        }
        return null;
    }

    //call特殊function
    @Override
    public String callFunction(Activity activity, String functionName, String dataValue) {
        if (_adapter != null) {
            return _adapter.callFunction(activity, functionName, dataValue);
        }
        return null;
    }

    public boolean getIsCardVerify() {
        if (_adapter != null) {
            return _adapter.getIsCardVerify();
        }
        return false;
    }

    public int getCardVerifyAge() {
        if (_adapter != null) {
            return _adapter.getCardVerifyAge();
        }
        return 0;
    }

    public boolean getIsNotch(){
        return NotchUtil.getInstance().getIsNotch();
    }

    public String getFsExtInfo() {
        // Looks up the extras config under the description string of REQUESE_FS_EXT_INFO_SUCCESS.
        return getExtrasConfig(FusionExtendListenerType.getDesc(FusionExtendListenerType.REQUESE_FS_EXT_INFO_SUCCESS));
    }

    /**
     * 获取扩展配置
     * @param key
     * @return
     */
    @Override
    public String getExtrasConfig(String key) {
        if (_adapter != null) {
            return _adapter.getExtrasConfig(key);
        }
        return null;
    }

    @Override
    public void submitGameRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo){
        // gameRoleInfo must be non-null, since its dataType is logged before anything else.
        JyLog.i("FusionSDK submitGameRoleInfo, dataType = " + gameRoleInfo.getDataType());
        try{
            if (_adapter != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //如果游戏名称为空,则使用SDK包名对应的应用名称
                        fixGameName(activity, gameRoleInfo);
                        _adapter.submitGameRoleInfo(activity, gameRoleInfo);

                        // dataType 1 is counted as role creation and 3 as the role entering the
                        // game. Other values skip these stats, but the components always receive
                        // the info.
                        if (gameRoleInfo.getDataType() == 1) {
                            //第三方统计角色创建
                            ThirdSdkUtil.getInstance().statCreateRole(activity, gameRoleInfo);
                        } else if (gameRoleInfo.getDataType() == 3){
                            //第三方统计角色进入游戏
                            ThirdSdkUtil.getInstance().statLoginRole(activity, gameRoleInfo);
                        }

                        //第三方组件
                        ThirdComponentsUtil.getInstance().submitGameRoleInfo(activity, gameRoleInfo);
                    }
                });
            }
        }catch(Exception e){
            JyLog.e("fusionpay exception=" + e.getMessage(),e);
        }
    }

    //参数名	类型	参数描述
    //isShow	Boolean	true：显示 false：不显示
    //本地悬浮按钮显示
    @Override
    public void showFloatView(final Activity activity, final boolean isShow){
        if (_adapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.showFloatView(activity, isShow);
                }
            });

        }
    }

    @Override
    public boolean isShowUserCenter(){
        if (_adapter != null) {
            return _adapter.isShowUserCenter();
        }
        return false;
    }

    /**
     * show用户中心
     * @param activity
     * @param isShow boolean	true：显示 false：不显示
     */
    @Override
    public void showUserCenter (final Activity activity, final boolean isShow){
        if (_adapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _adapter.showUserCenter(activity, isShow);
                }
            });
        }
    }

    public boolean isSdkInitSucc(){
        // True only when an adapter exists and reports success, and every call is logged.
        boolean isInitSucc = _adapter != null && _adapter.isSdkInitSucc();
        JyLog.i("isSdkInitSucc = " + String.valueOf(isInitSucc));
        return isInitSucc;
    }

    //初始化成功回调
    public void onInitSuccess(final Activity activity){
        // Acts only when a login was deferred during init. It clears the flag, waits 500 ms on a
        // background thread, then shows a toast and calls login again on the UI thread with the
        // stored platform.
        if (FsLocalSaveHelper.getInstance().isInitSuccByLogin()){//登录时因未初始化而等待的, 初始化完成后自动登录
            FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorTip(activity, "初始化完成,正在登录...");
                                FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
                                login(activity, FsLocalSaveHelper.getInstance().getLoginPlatform());
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    //推送相关
    public void addLocalNotification(Activity activity, String Intent, String title, String content) {
        ThirdComponentsUtil.getInstance().addLocalNotification(activity, Intent, title, content);
    }

    @Override
    @Deprecated
    public boolean checkNeedLoginView(){
        // Reports whether the adapter uses its own login dialog, and false without one.
        if (_adapter != null) {
            return _adapter.isAdapterLoginDialog();
        }
        return false;
    }

    @Override
    public SDKUserInfo queryUserInfo(){
        if (_adapter != null){
            return _adapter.queryUserInfo();
        }
        return null;
    }

    //在 Activity 的 onRequestPermissionsResult 方法中调用
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        JyLog.i("FusionSDK onRequestPermissionsResult requestCode = " + requestCode);
        // The current adapter is cast to BaseAdapter for the permission helper, and the base class
        // then handles the same result.
        FusionPermissionManagement2.onRequestPermissionsResult((BaseAdapter)_adapter, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static String getVersion() {
        // A fixed literal that does not depend on the adapter or the config.
        return "2.5";
    }
}
