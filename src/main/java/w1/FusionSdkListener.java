/*
 * Receives the SDK's lifecycle callbacks (init, login, logout, pay, exit, extend and callFunction
 * results) and routes each one. Most callbacks first append a trace line to the log dialog through
 * JSBridge. They then hand the result to FunsionSdkUtils or GameUtils, or show an error toast. The
 * Activity passed to the constructor is kept for toasts and for finishing on exit. A successful
 * init starts the automatic login here. Logout success branches on the shared
 * FunsionSdkUtils.isInTheGame flag.
 */
package w1;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionSdkListener implements FsListener
{
    /**
     * Used for toasts and finish(); showErrTip checks it for null and isFinishing() before use.
     */
    private Activity _activity;

    public FusionSdkListener(Activity activity){
        _activity = activity;
    }

    /**
     * sdk初始化成功
     */
    @Override
    public void onInitSuccess(){
        Log.e("FUSION LOG", "onInitSuccess");
        JSBridge.appendLogDialog("-----FusionSdkListener.onInitSuccess");

        // Chains the automatic login onto init success, so login callbacks are the next step after
        // this one.
        FunsionSdkUtils.autoSdkLoginAfterSdkInit(); // sdk初始化成功后自动执行sdk的自动登录
    }

    /**
     * sdk初始化失败
     * @param type 错误类型：参考FusionErrType
     * @param errCode 错误码
     * @param errMsg 错误原因
     */
    @Override
    public void onInitFailed(int type, int errCode, String errMsg){
        JSBridge.appendLogDialog("-----FusionSdkListener.onInitFailed");
        // Reports the failure as a short toast and error log through showErrTip instead of
        // retrying.
        showErrTip("调用Init函数失败", type, errCode, errMsg);
    }

    /**
     * 登录成功
     * @param loginUserInfo 当前登录账号信息

     *@param loginPlatName 当前的登录平台名字
     */
    @Override
    public void onLoginSuccess(final String loginPlatName,LoginUserInfo loginUserInfo){
        JSBridge.appendLogDialog("-----FusionSdkListener.onLoginSuccess");
        // The platform name is not forwarded; only the user info reaches FunsionSdkUtils.
        FunsionSdkUtils.onSdkLoginSucc(loginUserInfo);
    }

    /**
     * 登录失败
     * @param type 错误类型：参考FusionErrType
     * @param errCode 错误码
     * @param errMsg 错误原因
     * @param loginPlatName
     */
    @Override
    public void onLoginFailed(String loginPlatName, int type, int errCode, String errMsg){
        JSBridge.appendLogDialog("-----FusionSdkListener.onLoginFailed");
        Log.e("FUSION LOG", "登录失败, " + "type=" + type + ",errCode=" + errCode + ",errMsg=" + errMsg);
        // After logging the details, only the fact of failure is passed on; type, code and message
        // stay in the log.
        FunsionSdkUtils.onSdkLoginFailed();
    }

    /**
     * 登出成功
     */
    @Override
    public void onLogoutSuccess(){
        JSBridge.appendLogDialog("-----FusionSdkListener.onLogoutSuccess");

        try {

            JyLog.i("--------------------onLogoutSuccess FunsionSdkUtils.isInTheGame = " + FunsionSdkUtils.isInTheGame);
            // During a game session a logout restarts the whole app. Otherwise it is handled like
            // a failed login and a new login starts with an empty argument.
            if (FunsionSdkUtils.isInTheGame){
                GameUtils.rebootApp();
            } else {
                FunsionSdkUtils.onSdkLoginFailed();

                FunsionSdkUtils.reLogin("");
            }
        } catch (Exception e) {
            // Any exception from the reboot or relogin path is printed and swallowed, so the
            // callback never throws back into the SDK.
            e.printStackTrace();
        }
    }

    /**
     * 登出失败
     * @param type 错误类型：参考FusionErrType
     * @param errCode 错误码
     * @param errMsg 错误原因
     */
    @Override
    public void onLogoutFailed(int type, int errCode, String errMsg){
        JSBridge.appendLogDialog("-----FusionSdkListener.onLogoutFailed");
        showErrTip("调用Logout函数失败", type, errCode, errMsg);
    }

    /**
     * 订单支付成功
     */
    @Override
    public void onPaySuccess(){
        JSBridge.appendLogDialog("-----FusionSdkListener.onPaySuccess");
    }

    /**
     * 订单支付失败
     * @param type
     * @param errCode
     * @param errMsg
     */
    @Override
    public void onPayFailed(int type, int errCode, String errMsg){
        JSBridge.appendLogDialog("-----FusionSdkListener.onPayFailed");

        Log.e("FUSION LOG", "订单支付失败 " + type + errCode + errMsg);
    }

    /**
     * 退出成功
     */
    @Override
    public void onExitSuccess(){
        JSBridge.appendLogDialog("-----FusionSdkListener.onExitSuccess");
        // Finishes the activity, then ends the process with status 0, so nothing after this runs.
        _activity.finish();
        System.exit(0);
    }

    /**
     * 扩展结果回调
     * @param type 回调类型，为 3 时 extend 中带有 age 字段
     * @param extend 回调数据
     */
    @Override
    public void onExtendResult(int type, String extend){
        // Only real-name verification results are parsed; a missing age field yields 0, and
        // malformed JSON is only printed.
        if (type == FusionExtendListenerType.REAL_NAME_VERIFY) {
            try {
                JSONObject result = new JSONObject(extend);
                int age = result.optInt("age", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用 callFunction 方法后的回调
     * @param funcName 执行 callFunction 方法时传入的 funcName 参数
     * @param resultMap 回调信息，以 string 到 object 的键值对返回
     */
    @Override
    public void onCallFunctionResult(String funcName, Map<String,Object> resultMap){

        // 隐私协议确认结果
        if(funcName.equals("check_privacy")){
            // Confirmation is true only when the map's isConfirm value equals the String "true". A
            // missing key makes get() return null, and the equals call then throws
            // NullPointerException.
            FunsionSdkUtils.onPrivacyConfirm(resultMap.get("isConfirm").equals("true"));
        }
    }

    /**
     * Results of this path/data overload get no handling.
     */
    @Override
    public void onExtendResult(String path, String data){
    }

    /**
     * Shows a short toast without the null or finishing checks that showErrTip makes.
     */
    private void showTip(String tip){
        Toast.makeText(_activity, tip, Toast.LENGTH_SHORT).show();
    }

    private void showErrTip(String startTip, int type, int errCode, String errMsg){
        // Builds one line such as startTip + "：type=" + the FusionErrType description +
        // ",errCode=5,errMsg=timeout" for errCode 5 and errMsg "timeout".
        String tip = startTip + "：type=" + FusionErrType.getErrorDesc(type) + ",errCode=" + errCode + ",errMsg=" + errMsg;
        showErrTip(tip);
    }

    /**
     * Always writes the tip to the error log. The toast is shown only while the activity is alive,
     * and a failing toast is logged, not rethrown.
     */
    private void showErrTip(String tip){
        JyLog.e(tip);
        if(_activity != null && !_activity.isFinishing()) {
            try {
                Toast.makeText(_activity, tip, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                JyLog.e(e.getMessage(), e);
            }
        }
    }

}
