package com.oblelio.fusionsdk.inf;

/**
 * ApiRequestCallback implements this and always returns false from onRequestCallback.
 */
public interface JyRequestCallback {

	/**
	 * request请求回调接口
	 *  requestType 请求类型，isSuccess 请求是否成功， result 返回的结果
	 */
	boolean onRequestCallback(int requestType, boolean isSuccess, String result);
}
