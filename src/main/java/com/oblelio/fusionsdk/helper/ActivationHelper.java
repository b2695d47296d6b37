/*
 * Sends a one-time activation report to the server and records locally once it has succeeded.
 * sendActivation goes ahead only when the init params enable reporting and the stored flag in the
 * "OBLELIO_ACTIVATION_INFO" preferences is still false; it then asks JyApiManager to send, with
 * this helper as the callback. onSendActivationCallback sets the flag only when the reply code is
 * 0, so a failed or missing reply leaves it false and the next sendActivation tries again.
 */
package com.oblelio.fusionsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

public class ActivationHelper implements ApiSendActivationCallback {
	private static ActivationHelper instance = null;
	/**
	 * Static and assigned only in the constructor, so later getInstance calls keep the Activity
	 * from the first call.
	 */
	private static Activity mActivity;
	private String TagFileName = "OBLELIO_ACTIVATION_INFO";
	private String TagValue = "isActivation";

	public ActivationHelper(Activity activity) {
		mActivity = activity;
	}

	public static ActivationHelper getInstance(Activity activity) {
		if (instance == null) {
			instance = new ActivationHelper(activity);
		}
		return instance;
	}
	/***
	 * 发送激活信息到服务器
	 */
	public void sendActivation() {
		boolean isSendActivation = FsLocalSaveHelper.getInstance().getFsInitParams().isSendActivation;
		if (!isSendActivation) {
			return;
		}
		Boolean isActivation = getActivationTag4Loacl(mActivity);
		if (!isActivation) {
			JyApiManager.getInstance().sendActivationInfo(mActivity, this);
		}
	}

	/***
	 * 本地保存是否已发送激活信息
	 */
	private void setActivationTag4Loacl(Context mContext,boolean isActivation) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(TagFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
		editor.putBoolean(TagValue, isActivation);
		editor.commit();
	}

	/***
	 * 从 本地 读取是否激活
	 */
	private Boolean getActivationTag4Loacl(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				TagFileName, Context.MODE_PRIVATE);
		Boolean isActivation = sharedPreferences.getBoolean(TagValue, false);//默认都是没激活的
		return isActivation;
	}

	/***
	 * 游戏账号激活回调
	 */
	@Override
	public void onSendActivationCallback(Map<String, Object> map) {
		try {
			if (map != null) {
				// A code other than 0 leaves the flag unset without a toast; only a null reply
				// shows the failure toast.
				Integer code = (Integer) map.get("code");
				if (code == 0) {
					// 激活成功
					setActivationTag4Loacl(mActivity, true);
				}
			} else {
				Toast.makeText(mActivity, "游戏账号激活失败", Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e) {
			JyLog.e(e.getMessage(),e);
		}
	}

}
