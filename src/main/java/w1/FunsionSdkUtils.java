/*
 * Bridges a LayaAir game's JavaScript layer to the FusionSDK for initialization, login, payment,
 * role reporting, exit and a few device and version queries. initCreate must run first: it stores
 * the Activity that almost every later call uses, starts SDK initialization and creates the
 * main-thread Handler. Login state is shared across calls through mIsSdkLogining and
 * mLoginUserInfo. login sets the in-progress flag, and onSdkLoginSucc clears it, caches the user
 * and posts a JSON result back to JavaScript on JSBridge.m_Handler. Calls from JavaScript usually
 * pass a JSON string, and results go back through ExportJavaFunction.CallBackToJS under a method
 * name.
 */
package w1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class FunsionSdkUtils {
	private static Activity _activity;
	/**
	 * Holds the last user reported to onSdkLoginSucc. While it is non-null, a new login replays it
	 * instead of calling the SDK.
	 */
	private static LoginUserInfo mLoginUserInfo = null;
	/**
	 * Null means the config assets have not been checked yet. After the first check it caches the
	 * result for the life of the process.
	 */
	private static Boolean isUseFusionSdk;
	/**
	 * Set to true just before doLogin and back to false in onSdkLoginSucc or reLogin. While it is
	 * true, further login calls are ignored.
	 */
	private static Boolean mIsSdkLogining = false;
	/**
	 * Ad id of the reward video in progress. showRewardVideo sets it, and rewardVideoCallBack
	 * reads it and then resets it to "0".
	 */
	public static String adId = "0";
	private static Handler mHandler;

	public static boolean isInTheGame = false;

	public static String SDK_LOGIN_TYPE_LOGIN = "login";
	public static String SDK_LOGIN_TYPE_MANUAL_LOGIN = "reLogin";

	private static FsInitParams initParams = new FsInitParams();

	/**
	 * On refusal the activity is finished and the whole process is killed. On consent,
	 * MainActivity continues its startup on the UI thread.
	 */
	public static void onPrivacyConfirm(boolean bAgree) {
		if (bAgree) {
			MainActivity.s_oActivityInstance.runOnUiThread(new Runnable() { // 在主线程运行
				public void run() {
					MainActivity.s_oActivityInstance.onPrivacyConfirm();
				}
			});
		} else {
			_activity.finish();
			System.exit(0);
		}
	}

	public static void autoSdkLoginAfterSdkInit(){
		// Starts a login only when the SDK is in use, no login is running, init has succeeded and
		// the splash dialog exists and allows login. Otherwise it does nothing.
		if(isUseFusionSdk() && !mIsSdkLogining && isSdkInitSucc()) {
			if(MainActivity.mSplashDialog !=null && MainActivity.mSplashDialog.canSdkLogin)
				login(null);
		}
	}



	/**
	 * initSDK runs before mHandler is assigned, so nothing reached during initSDK can use mHandler
	 * yet. The later isUseFusionSdk call only reads the cached value.
	 */
	public static void initCreate(Activity activity) {
		_activity = activity;
		initSDK();
		mHandler = new Handler(_activity.getMainLooper());
		isUseFusionSdk();
	}

	private static void _checkAppUpdate() {
		JSONObject jsobj = new JSONObject();
		try {
			jsobj.putOpt("updateUrl", "http://127.0.0.1:5503/bin/update.apk"); // 更新服务器的地址

			jsobj.putOpt("isDebug", false); // 安装完成后是否 打开
			jsobj.putOpt("canIgnore", false);// 该版本是否可忽略
			jsobj.putOpt("isWifiOnly", false); // 仅在wifi下下载
			jsobj.putOpt("isGet", true); // 显示权限窗口
			jsobj.putOpt("isSilentInstall", false); // 是否静默安装（root）
			jsobj.putOpt("isForce", false); // 禁止返回键 和点击边界

			jsobj.putOpt("hasUpdate", true); // 是否显示升级
			jsobj.putOpt("updateTitle", "测试更新app");
			jsobj.putOpt("updateContent", "测试更新app内容测试更新app内容测试更新app内容测试更新app内容");
			jsobj.putOpt("updateSize", 33 * 1024);

			checkAppUpdate(jsobj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void checkAppUpdate(String strJson) {
		try {
			new JSONObject(strJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static boolean isUseFusionSdk(Activity activity) {
		// The check uses _activity rather than the argument. It looks for either of two config
		// assets, so having one of them is enough to enable the SDK.
		if (isUseFusionSdk == null) {
			isUseFusionSdk = GameUtils.isAssetsFileExists(_activity, "fssdk_config3") || GameUtils.isAssetsFileExists(_activity, "fssdk_config");

			if (!isUseFusionSdk) {
				JyLog.e("未找到fssdk_config");
			}
		}
		return isUseFusionSdk;
	}

	public static boolean isUseFusionSdk() {
		return isUseFusionSdk(_activity);
	}

	public static boolean isSdkInitSucc() {
		return FusionSDK.getInstance().isSdkInitSucc();
	}

	public static void initSDK() {

		try {
			// With no SDK config there is no SDK privacy flow, so consent is treated as given and
			// startup goes on at once.
			if (!isUseFusionSdk()) {
				onPrivacyConfirm(true);
				return;
			}
			// A null platform tag falls back to "default" so that channel_tag is always set before
			// init.
			String platform_tag = FusionConfigHelper.getInstance().getPlatformTag(_activity);
			if (platform_tag == null) {
				platform_tag = "default";
			}
			initParams.channel_tag = platform_tag;
			initParams.isbugly = false;
			initParams.bugly_id = "YOUR_BUGLY_APP_ID";
			initParams.isSendActivation = false;
			initParams.isCheckPrivacy = true;
			initParams.isCheckPhoneStatePermission = true;
			doInitSDK(initParams);
		} catch (Exception e) {
			JyLog.e(e.getMessage(),e);
		}

	}

	private static String checkChannelTag(String channel_tag) {
		JyLog.d(" initParams.channel_tag = " + channel_tag);

		return channel_tag;
	}

	public static void reLogin(String strJsonArgs) {
		mIsSdkLogining = false;
		mLoginUserInfo = null;
		login(strJsonArgs);
	}

	/**
	 * reLogin("") clears the cached user and the in-progress flag and calls login with an empty
	 * string. That skips the JSON branch and goes straight to doLogin. A fresh init is then
	 * requested only if the earlier init did not succeed.
	 */
	private static void gameManualLogin() {
		reLogin("");
		//检查初始化
		if(!isSdkInitSucc()) {
			JSBridge.appendLogDialog("-----FusionSDK.getInstance().doInitSdk");
			FusionSDK.getInstance().doInitSdk(_activity, initParams);
		}

	}

	public static void login(String strJsonArgs) {
		try {
			// Cleared on every login attempt and set again only by submitGameRoleInfo.
			isInTheGame = false;
			if (!isUseFusionSdk()) {
				return;
			}
			//如果手动调用登录
			if(!TextUtils.isEmpty(strJsonArgs)) {
				JSONObject obj = new JSONObject(strJsonArgs);
				String  sdk_login_type = obj.optString("loginType",SDK_LOGIN_TYPE_LOGIN);
				if(sdk_login_type.equals(SDK_LOGIN_TYPE_MANUAL_LOGIN)) {
					gameManualLogin();
					return;
				}
			}


			// If a user is already cached, it is sent back to JavaScript again without contacting
			// the SDK. Otherwise the flag is set first so that repeat calls are ignored until a
			// result arrives.
			if (!mIsSdkLogining) {
				if (mLoginUserInfo != null) {
					onSdkLoginSucc(mLoginUserInfo);
				} else {
					mIsSdkLogining = true;
					String sdk_name = FusionConfigHelper.getInstance().getSdkName();
					doLogin(sdk_name);
				}
			}
		} catch (Exception e) {
			JyLog.e(e.getMessage(),e);
		}

	}

	/**
	 * Reports failure to the game as a successful login whose account and token are empty strings.
	 * This also caches that empty user.
	 */
	public static void onSdkLoginFailed() {
        onSdkLoginSucc(new LoginUserInfo("","","",""));
    }
	public static void onSdkLoginSucc(final LoginUserInfo loginUserInfo) {
		// The state is updated before the engine check. So if the engine is not ready, the user is
		// still cached, and a later login() replays it through the cached-user branch.
		mIsSdkLogining = false;
		mLoginUserInfo = loginUserInfo;
		if(!ConchJNI.g_bInitialized){
			Toast.makeText(_activity,"正在初始化中,请稍后登录..",Toast.LENGTH_LONG).show();
			JyLog.i("---onSdkLoginSucc 正在初始化中,请稍后登录.. ConchJNI.g_bInitialized == false");
			return ;
		}
		JSBridge.m_Handler.post(new Runnable() {
			public void run() {
				try {
					ApiLoginAccount sdkUserLoginRet = FsLocalSaveHelper.getInstance().getSdkUserLoginRet();
					JSONObject objCallBack = null;
					// Starts from the SDK's stored account-detail JSON when it has one. The fields
					// written below then override any keys of the same name.
					if(sdkUserLoginRet.accountDetail != null) {
						objCallBack = new JSONObject(sdkUserLoginRet.accountDetail);
					} else {
						objCallBack = new JSONObject();
					}
					objCallBack.put("nickName", loginUserInfo.getLoginAccount());
					objCallBack.put("unionUserId", loginUserInfo.getLoginAccount());
					objCallBack.put("sessionKey", loginUserInfo.getToken());
					objCallBack.put("timeStamp", System.currentTimeMillis());

					boolean isCardVerify = FusionSDK.getInstance().getIsCardVerify(); // 是否实名认证
					int cardVerifyAge = FusionSDK.getInstance().getCardVerifyAge(); // 认证年龄
					// The verification flag goes out as the string "true" or "false", not as a
					// JSON boolean.
					objCallBack.put("is_card_verify", "" + isCardVerify);
					objCallBack.put("unionage", cardVerifyAge);
					objCallBack.put("app_version_code",getAppVersionCode(""));
					objCallBack.put("app_version_name",getAppVersionName(""));

					// 不把 sessionKey 写入日志
					JyLog.i("----------------------onSdkLoginSucc unionUserId = " + loginUserInfo.getLoginAccount());

					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "login", objCallBack.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	public static void logOut(String strJsonArgs) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			doLogout();
		} catch (Exception e) {
			JyLog.e(e.getMessage(),e);
		}

	}

	public static void rebootApp(String strJsonArgs){
		GameUtils.rebootApp();
	}

	public static String isShowRewardVideo() {
		String isReward = "false";
		// Returns the stored login extension value for is_show_reward_video as a string. If the
		// key is absent, it returns "false".
		boolean isHasReward = FsLocalSaveHelper.getInstance().getFsLoginExts().containsKey("is_show_reward_video");

		if(isHasReward) {
			isReward = FsLocalSaveHelper.getInstance().getFsLoginExts().containsKey("is_show_reward_video")?FsLocalSaveHelper.getInstance().getFsLoginExts().get("is_show_reward_video"):"false";
		}

		JyLog.i("isShowRewardVideo = "+isReward);
		return isReward;
	}

	public static void showRewardVideo(String strJsonArgs){
		try {
			JSONObject obj = new JSONObject(strJsonArgs);
			// A missing ad_id gives "0". The value stays in the static field until
			// rewardVideoCallBack sends it back.
			adId = obj.optString("ad_id","0");

			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(_activity, "模拟广告点击,showRewardVideo,5秒后返回模拟成功, adId = "+adId,Toast.LENGTH_LONG).show();
					JyLog.i("模拟广告点击,showRewardVideo,5秒后返回模拟成功, adId = "+adId);
				}
			});


			// A background thread waits 5 seconds and then always reports success. An interrupt
			// during the sleep means no callback is sent.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(5 * 1000);
						_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(_activity, "模拟广告 返回成功",Toast.LENGTH_LONG).show();
							}
						});

						rewardVideoCallBack(true);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the callback on the JS handler thread. ad_info goes out as the string "true" or
	 * "false", and adId is reset to "0" only after the callback succeeds.
	 */
	public static void rewardVideoCallBack(final boolean ad_info){


		JyLog.i("rewardVideoCallBack");
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject objCallBack = new JSONObject();
					objCallBack.put("ad_id", adId);
					objCallBack.put("ad_info", ""+ad_info);


					JyLog.i("rewardVideoCallBack, objCallBack = " + objCallBack.toString());

					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "showRewardVideo", objCallBack.toString());
					adId = "0";
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public static void recharge(String strJsonArgs) {
		if (!isUseFusionSdk()) {
			return;
		}
		pay(_activity, strJsonArgs);
	}

	public static void pay(Activity activity, String strJsonArgs) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			JSONObject obj = new JSONObject(strJsonArgs);
			Log.e("FUSION LOG", "strJsonArgs = " + strJsonArgs);

			// optDouble gives NaN when pay_money is missing, and (int) of NaN is 0. So a missing
			// amount gives a goods_id of "0".
			double pay_money = obj.optDouble("pay_money");

			FsPayParams fsPayParams = new FsPayParams();
			fsPayParams.setPayCallType(obj.optInt("call_type"));
			fsPayParams.setFsBillNo(obj.optString("fs_bill_no", ""));
			fsPayParams.setJsPayArgs(obj.toString());

			fsPayParams.setPayMoney(pay_money);
			fsPayParams.setGoodsName(obj.optString("goods_name"));
			String goods_desc = obj.optString("goods_desc", "");
			if (goods_desc == null || goods_desc.equals("")) {
				// If goods_desc is empty, it is built from the amount. For example, pay_money 6.0
				// and feename "gold" give "花费6.0元获得6gold". An amount of 6.5 would give
				// "花费6.5元获得6gold", because the cast drops the fraction.
				goods_desc = "花费" + pay_money + "元获得" + ((int) pay_money) + obj.optString("feename");
			}
			String goods_id = obj.optString("goods_id", "");
			if (goods_id == null || goods_id.equals("")) {
				// An empty goods_id falls back to the whole-yuan part of the amount. For example,
				// 30.0 gives "30".
				goods_id = String.valueOf((int) pay_money);
			}
			fsPayParams.setGoodsDesc(goods_desc);
			fsPayParams.setGoodsId(goods_id);

			fsPayParams.setCpNotifyUrl(obj.optString("cp_notify_url"));
			fsPayParams.setCpOrderId(obj.optString("cp_order_id"));
			fsPayParams.setExchangeGoldRate(obj.optInt("exchange_gol"));
			fsPayParams.setCpExt(obj.optString("ext"));
			GameRoleInfo roleinfo = new GameRoleInfo();
			roleinfo.setRoleID(obj.optString("role_id"));
			roleinfo.setRoleName(obj.optString("role_name"));
			roleinfo.setRoleLevel(obj.optInt("role_level"));
			roleinfo.setServerID(obj.optInt("server_id"));
			roleinfo.setServerName(obj.optString("server_name"));
			roleinfo.setVipLevel(obj.optInt("vip_level"));
			roleinfo.setFamilyName(obj.optString("family_name"));
			roleinfo.setCoinNum(obj.optString("userRoleBalance"));
			roleinfo.setCreateRoleTime(obj.optLong("role_create_time"));
			doPay( activity, fsPayParams, roleinfo);
		} catch (Exception e) {
			JyLog.e(e.getMessage(),e);
		}

	}

	/**
	 * 显示退出界面
	 *
	 */
	public static boolean exitSDK() {
		try {
			if (FusionSDK.getInstance().isShowExitDialog()) {
				FusionSDK.getInstance().exit(_activity);
			} else {
				showGameExitDialog(_activity);
			}
			// Returns true once either the SDK exit UI or the game's own dialog has been
			// requested. It returns false only if that request throws.
			return true;
		} catch (Exception e) {
			JyLog.e(e.getMessage(),e);
			return false;
		}
	}

	public static void showGameExitDialog(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
				alertDialog.setTitle("");
				alertDialog.setMessage("你确定退出游戏吗?");
				alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming closes the activity and ends the process. Cancel only
						// dismisses the dialog.
						activity.finish();
						System.exit(0);
					}
				});
				alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.show();
			}
		});

	}

	public static void submitGameRoleInfo(String strJsonArgs) {
		try {
			JSONObject objNewRole = new JSONObject(strJsonArgs);
			GameRoleInfo newRoleInfo = newRoleInfo(objNewRole);
			// The role is built before the SDK check, so bad JSON is logged even when the SDK is
			// off. When the SDK is off, the method returns before isInTheGame is set.
			newRoleInfo.setDataType(objNewRole.optInt("type"));
			if (!isUseFusionSdk()) {
				return;
			}
			// A role named "主公" is not sent to the SDK. Either way, the splash dialog reference is
			// cleared and the game is marked as entered.
			if (!newRoleInfo.getRoleName().equals("主公") ) {
				doSubmitGameRoleInfo(newRoleInfo);

			} else {
				JyLog.i("new role");
			}
			MainActivity.mSplashDialog = null;

			isInTheGame = true;
		} catch (Exception e) {
			JyLog.e(e.getMessage(),e);
		}
		return;
	}

	private static GameRoleInfo newRoleInfo(JSONObject jsArgs) {
		GameRoleInfo roleInfo = new GameRoleInfo();

		roleInfo.setCoinNum(jsArgs.optString("userRoleBalance"));
		roleInfo.setCreateRoleTime(jsArgs.optLong("role_create_time"));
		roleInfo.setFamilyName(jsArgs.optString("family_name"));
		roleInfo.setLevelupTime(jsArgs.optLong("level_up_time"));
		roleInfo.setRoleCategory(jsArgs.optString("role_category"));
		roleInfo.setRoleID(jsArgs.optString("role_id"));
		roleInfo.setRoleLevel(jsArgs.optInt("role_level"));
		roleInfo.setRoleName(jsArgs.optString("role_name"));
		roleInfo.setServerID(jsArgs.optInt("server_id"));
		roleInfo.setServerName(jsArgs.optString("server_name"));
		roleInfo.setVipLevel(jsArgs.optInt("vip_level"));

		return roleInfo;
	}

	public static void showUserCenter(String strJsonArgs) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			FusionSDK.getInstance().showUserCenter(_activity, true);
		} catch (Exception e) {
			JyLog.e(e.getMessage(),e);
		}

	}

	public static void showFloatView(final String strJsonArgs) {
		if (!isUseFusionSdk()) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject args = new JSONObject(strJsonArgs);
					// Only a string equal to "true", ignoring case, shows the view. A missing
					// is_show gives "" and therefore hides it.
					boolean isShow = Boolean.parseBoolean(args.optString("is_show"));
					doShowFloatView(isShow);
				} catch (Exception e) {
					JyLog.e(e.getMessage(),e);
				}

			}
		});
	}

	public static String isSupportMethod(String methodName) {
		String isSupport = "false";
		// "isSdkInitSucc" is always reported as supported and never reaches the SDK. All other
		// names are answered by FusionSDK.
		if("isSdkInitSucc".equals(methodName)){
			isSupport = "true";
		}else{
			isSupport = "" +FusionSDK.getInstance().isSupportMethod(methodName);
		}
		return isSupport;
	}

	public static void callGameFunction(final String funcName,final JSONObject jsonArgs) {
		JSBridge.m_Handler.post(new Runnable() {
			public void run() {
				try {

					// This adds the callFunction key to the caller's own JSONObject before it is
					// sent to JavaScript.
					jsonArgs.put("callFunction", funcName);
					JyLog.i("----------------------callGameFunction objCallBack = " + jsonArgs.toString());
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", jsonArgs.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void doInitSDK( FsInitParams fsInitParams) {

		JSBridge.appendLogDialog("-----FusionSDK.getInstance().init");
		// The listener built here gets the Activity, and SDK init results are delivered through
		// it.
		FusionSDK.getInstance().init(_activity, fsInitParams, new FusionSdkListener(_activity));
	}

	private static void doLogin(String sdk) {
		JSBridge.appendLogDialog("-----FusionSDK.getInstance().login");
		FusionSDK.getInstance().login(_activity, sdk);
	}

	private static void doLogout() {
		JSBridge.appendLogDialog("-----FusionSDK.getInstance().logout");
		FusionSDK.getInstance().logout(_activity);
	}

	private static void doPay( Activity activity, FsPayParams fsPayParams,  GameRoleInfo gameRoleInfo) {
		JSBridge.appendLogDialog("-----FusionSDK.getInstance().pay");
		FusionSDK.getInstance().pay(activity, fsPayParams, gameRoleInfo);
	}

	private static void doSubmitGameRoleInfo(GameRoleInfo roleInfo) {
		JSBridge.appendLogDialog("-----FusionSDK.getInstance().doSubmitGameRoleInfo");
		FusionSDK.getInstance().submitGameRoleInfo(_activity, roleInfo);
	}

	private static void doShowFloatView(boolean isShow) {
		FusionSDK.getInstance().showFloatView(_activity, isShow);
	}

	public static void showLogDialog(String show) {
		JSBridge.showLogDialog(show);
	}

	public static void appendLogDialog(String message) {
		JSBridge.appendLogDialog(message);
	}

	public static String getVersion() {
		return "1.2.0";
	}

	public static String getPhoneIMEI() {
		try {
			// Any exception from the device-id lookup is swallowed, and the caller gets "".
			return getPhoneIMEI(_activity);
		} catch (Exception e) {

		}
		return "";
	}

	public static String getDeviceId() {
		return getPhoneIMEI();
	}

	public static void showLog(String level, String tag, String msg) {
		// level must be non-null. Values other than "info", "warning" and "error" are dropped
		// without logging.
		if (level.equals("info")) {
			Log.i(tag, msg);
		} else if (level.equals("warning")) {
			Log.w(tag, msg);
		} else if (level.equals("error")) {
			Log.e(tag, msg);
		}
	}

	public static void showInfo(String msg) {
		JyLog.i(msg);
	}

	public static void showWarn(String msg) {
		JyLog.w(msg);
	}

	public static void showError(String msg) {
		JyLog.e(msg);
	}

	public static String callFunction(String methodName, String jsonArgs){
		String retStr = "";


		return retStr;
	}

	public static String getExtrasConfig(String jsonArgs){

		String config = "";



		return config;
	}





	private static String getPhoneIMEI(Context context) {
		return DeviceIdUtil.getInstance().getDeviceId(context);
	}

	public static void setForceUpdateDcc(String value){
		// Blanks the stored last-update version name in the private prefs file. commit() writes it
		// synchronously.
		SharedPreferences prefs = MainActivity.s_oActivityInstance.getSharedPreferences("jy_fs_shared_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("app_last_update_version_name", "");
		editor.commit();
	}

	public static String getAppVersionCode(String str) {
		String versionCode = "0";
		try {
			// If the package cannot be found, the result stays "0".
			versionCode = "" + MainActivity.s_oActivityInstance.getPackageManager().getPackageInfo(MainActivity.s_oActivityInstance.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getAppVersionName(String str) {
		String versionName = "0";
		try {
			// String concatenation turns a null versionName into "null". If the package cannot be
			// found, the result stays "0".
			versionName = "" + MainActivity.s_oActivityInstance.getPackageManager().getPackageInfo(MainActivity.s_oActivityInstance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
