/*
 * Turns a raw network response into API-level callbacks on the UI thread. The second constructor
 * builds a main-looper Handler that shows a loading dialog when the local setting allows it, and
 * every response sends the message that hides it again. On success the JSON result is passed to
 * the subclass both as a map and as a JSONObject. On a network failure, request types 107 and 108
 * go through a reconnect dialog chosen by the init params, and any other type calls
 * onNetworkErrCancelCallback directly.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.oblelio.fusionsdk.util.PostParamesUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request请求回调接口
 */
public abstract class ApiRequestCallback implements JyRequestCallback,
		ApiNetworkErrCallback {
	/**
	 * The Activity whose UI thread runs result handling and which hosts tips and the reconnect
	 * dialog.
	 */
	private Activity context = null;
	/**
	 * Stays null with the first constructor, so no loading dialog is shown or dismissed for that
	 * instance.
	 */
	private Handler dialogHandler = null;
	/**
	 * Keeps an empty string instead of a null URL, so the error tip text never contains "null" for
	 * it.
	 */
	private String requestURL = "";

	/**
	 * request请求回调接口
	 * 
	 * @param activity
	 */
	public ApiRequestCallback(Activity activity, String requestURL) {
		this.context = activity;
		if (requestURL != null) {
			this.requestURL = requestURL;
		}
	}

	/**
	 * request请求回调接口
	 * 
	 * @param context
	 */
	public ApiRequestCallback(final Activity context,
			final String loadingTip, String requestURL) {
		this.context = context;
		if (requestURL != null) {
			this.requestURL = requestURL;
		}

		initWaitingDialogHandler(context, loadingTip);
	}

	private void initWaitingDialogHandler(final Activity context,
			final String loadingTip) {
		// Message 0 shows the loading dialog and message 1 hides it; both run on the main looper
		// whatever thread sends them.
		dialogHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.what == 0) {
					LoadingProgressDialog.getInstance().showProgressDialog(
							context, loadingTip);
				}

				if (msg.what == 1) {
					if (context != null && !context.isFinishing()) {
						LoadingProgressDialog.getInstance().disProgressDialog();
					}
				}
			}
		};

		// The handler is created even when the setting is off, so the hide message is still sent
		// later and must be harmless.
		if (FsLocalSaveHelper.getInstance().isShowLoadingDialog()
				&& dialogHandler != null) {
			dialogHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public boolean onRequestCallback(final int requestType,
			final boolean isNetworkSucc, final String result) {
		if (dialogHandler != null) {
			// Sent on every response, success or failure, even if the show message was never sent.
			dialogHandler.sendEmptyMessage(1);
		}

		// An exception inside, such as a missing or non-integer "code" entry, is logged and
		// swallowed, so no subclass callback fires for that response.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (isNetworkSucc) {
						Map<String, Object> msgMap = PostParamesUtil
								.getMapForJson(result);
						int code = -1;
						String msg = "";
						if (msgMap != null) {
							// Both callbacks get the same code and msg; the JSON form parses the
							// raw result string a second time.
							code = (Integer) msgMap.get("code");
							msg = (String) msgMap.get("msg");
							onApiRequestCallback(code, msg, msgMap);
							onApiRequestJsonCallback(code, msg, new JSONObject(result));
						} else {// 接口返回数据引发服务器端错误
							onApiRequestCallback(
									-1,
									"API请求发生服务器错误！请联系GM解决", null);
							onApiRequestJsonCallback(
									-1,
									"API请求发生服务器错误！请联系GM解决", null);
						}
					} else {
						JyLog.e("jooyuu发送API请求数据失败, 网络连接出错!"
								+ getApiErrorTip(requestType, result));
						// Only types 107 and 108 prompt the user to reconnect; for example type 50
						// goes straight to onNetworkErrCancelCallback with no dialog.
						switch (requestType) {
							case 107:
							case 108:
								if (FsLocalSaveHelper.getInstance().isShowErrTip() && context != null) {
									JyUtil.showTip(context, "jooyuu发送API请求数据失败, 网络连接出错" +
											"requestType = " + requestType + "\r\n" + requestURL + "\r\nresult:" +
											(result != null ? result : ""));
								}
								doApiNetworkErrCallback(context, ApiRequestCallback.this);
								break;
							default:
								onNetworkErrCancelCallback();
								break;
						}
					}
				} catch (Exception e) {
					JyLog.e("onRequestCallback Exception:" + e.getMessage(), e);
				}
			}
		});
		// Always false; the result reaches the subclass later, through the posted Runnable.
		return false;
	}

	private String getApiErrorTip(int requestType, String result) {
		return "API请求错误 [  requestType=" + requestType + ", result=" + result + "]";
	}

	private void doApiNetworkErrCallback(Activity context,
			final ApiNetworkErrCallback callback) {
		final FsInitParams fsInitParams = FsLocalSaveHelper.getInstance()
				.getFsInitParams();

		// Type 1 gives OK and Cancel buttons, type 2 gives OK only, and any other value shows
		// nothing, so neither network-error callback fires.
		if (fsInitParams.networkErrorReconnectType == 1) {// 网络连接出错重试提示有取消按钮
			newNetworkConnDialog(context, callback).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							callback.onNetworkErrCancelCallback();
						}
					}).show();
		} else if (fsInitParams.networkErrorReconnectType == 2) {// 网络连接出错重试提示无取消按钮
			newNetworkConnDialog(context, callback).show();
		}

	}

	/**
	 * 网络连接出错提示框
	 * 
	 * @param callback
	 * @return
	 */
	private AlertDialog.Builder newNetworkConnDialog(Activity context,
			final ApiNetworkErrCallback callback) {

		// Not cancelable, so back or an outside tap cannot close it; the user must pick a button,
		// and OK calls onNetworkErrOkCallback.
		return new AlertDialog.Builder(context)
				.setTitle("网络连接失败")
				.setMessage("请检查网络后重试")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
										final int which) {

						callback.onNetworkErrOkCallback();
					}
				})

				.setCancelable(false);
	}

	/**
	 * dataMap is the parsed response, or null in the server-error case.
	 */
	public abstract void onApiRequestCallback(int code, String msg,
			Map<String, Object> dataMap);

	/**
	 * Optional hook; does nothing unless a subclass overrides it.
	 */
	public void onApiRequestJsonCallback(int code, String msg,
										JSONObject json) {
	    // sublass use
    }

	public abstract JyJsonObject getDataJson(FsInitParams fsInitParams)
			throws JSONException;
}
