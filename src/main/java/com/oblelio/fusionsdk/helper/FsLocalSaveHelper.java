/*
 * Process-wide store for SDK state that other helpers share: init and pay params, listeners, login
 * identity, extension maps, card-verify settings and logout and init flags, all held in memory on
 * one lazily created instance. Only the privacy-confirm flag is persisted, in the "fs_privacy"
 * SharedPreferences file, so it survives restarts while everything else resets with the process.
 * Accessors derived from fsInitParams return fixed defaults (false, log level 1, or a null channel
 * tag) until setFsInitParams has been called, so callers may query them before init.
 */
package com.oblelio.fusionsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;

import java.util.HashMap;
import java.util.Map;

/***
 * 本地保存一些相关参数
 */
public class FsLocalSaveHelper {
	private static FsLocalSaveHelper _instance;

	private FsInitParams fsInitParams = null;
	private FsPayParams fsPayParams = null;
	private FsListener fsListener;
	private FsOverseaListener fsOverseaListener;
	private boolean isLogoutState = false;
	private boolean isInitSuccByLogin = false;
	private String lastCpOrderId = "";
	/**
	 * Names of sub-SDKs that have reported init done; a name never put here reads as not finished.
	 */
	private Map<String,Boolean> sdkInitMap = new HashMap<>();
	private Map<String,String> fsPayExts = null;
	private Map<String,String> fsLoginExts = null;

	//用户登陆返回数据集合
	private ApiLoginAccount sdkUserLoginRet = new ApiLoginAccount();
	//防沉迷相关
	private String loginAccount; // 登陆账号
	private String loginPlatform; // 登陆平台
	private String loginUUID; // UUID
	
	private boolean isCardVerify = false;
	private boolean isPrivacyConfirm = false;
	private int cardVerifyMode = 0;
	private int cardVerifyAge = 0;

	public boolean getIsCardVerify(){
		return this.isCardVerify;
	}
	/**
	 * Reads SharedPreferences on each call and returns false when nothing has been stored yet.
	 */
	public boolean getIsPrivacyConfirm(Activity mActivity){
		SharedPreferences sharedPreferences = mActivity.getSharedPreferences("fs_privacy", Context.MODE_PRIVATE);
		boolean result = sharedPreferences.getBoolean("fs_privacy_confirm", false);//默认都是false
		return result;
	}
	public void setIsPrivacyConfirm(Activity mActivity, boolean isPrivacyConfirm){
		SharedPreferences sharedPreferences = mActivity.getSharedPreferences("fs_privacy", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();//获取编辑器
		edit.putBoolean("fs_privacy_confirm", isPrivacyConfirm);

		// commit writes synchronously, so a getIsPrivacyConfirm call straight after sees the new
		// value.
		edit.commit();
	}
	public void setCardVerify(boolean isCardVerify){
		this.isCardVerify = isCardVerify;
	}	
	public int getCardVerifyMode(){
		return this.cardVerifyMode;
	}
	public void setCardVerifyMode(int cardVerifyMode){
		this.cardVerifyMode = cardVerifyMode;
	}
	public int getCardVerifyAge(){
		return this.cardVerifyAge;
	}
	public void setCardVerifyAge(int cardVerifyAge){
		this.cardVerifyAge = cardVerifyAge;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getLoginUUID(){
		return this.loginUUID;
	}

	public void setLoginUUID(String loginUUID){
		this.loginUUID = loginUUID;
	}

	public String getLoginPlatform() {
		return loginPlatform;
	}

	public void setLoginPlatform(String loginPlatform) {
		this.loginPlatform = loginPlatform;
	}

	public void setSdkInitFinished(String sdkName){
		sdkInitMap.put(sdkName,true);
	}

	public boolean isSdkInitFinished(String sdkName){
		// Comparing against Boolean.TRUE turns a missing key (null) into false without an unboxing
		// exception.
		return Boolean.TRUE.equals(sdkInitMap.get(sdkName));
	}

	public Map<String, String> getFsPayExts() {
		return fsPayExts;
	}

	public void setFsPayExts(Map<String, String> fsPayExts) {
		this.fsPayExts = fsPayExts;
	}

	public Map<String, String> getFsLoginExts() {
		return fsLoginExts;
	}

	public void setFsLoginExts(Map<String, String> fsLoginExts) {
		this.fsLoginExts = fsLoginExts;
	}

	public boolean isShowErrTip() {
		if (fsInitParams != null) {
			return fsInitParams.showErrTip;
		}
		return false;
	}

	public boolean isShowLoadingDialog() {
		if (fsInitParams != null) {
			return fsInitParams.showLoadingDialog;
		}
		return false;
	}

	/**
	 * Level 1 is used until init params are set.
	 */
	public int getLogLevel() {
		if (fsInitParams != null) {
			return fsInitParams.logLevel;
		}
		return 1;
	}

	/**
	 * Delegates to FusionConfigHelper, so this is null until its setSdkConfig has loaded a config.
	 */
	public String getSdkName(){
		return FusionConfigHelper.getInstance().getSdkName();
	}
	
	public FsInitParams getFsInitParams() {
		return fsInitParams;
	}
	public void setFsInitParams(FsInitParams fsInitParams) {
		this.fsInitParams = fsInitParams;
	}
	public FsPayParams getFsPayParams() {
		return fsPayParams;
	}
	public void setFsPayParams(FsPayParams fsPayParams) {
		this.fsPayParams = fsPayParams;
	}
	public FsListener getFsListener() {
		return fsListener;
	}
	public void setFsListener(FsListener fsListener) {
		this.fsListener = fsListener;
	}

	public FsOverseaListener getFsOverseaListener() {return fsOverseaListener;}
	public void setFsOverseaListener(FsOverseaListener fsOverseaListener) {this.fsOverseaListener = fsOverseaListener;}

	public String getInitChannelTag(){
    	if (this.fsInitParams != null) {
    		return fsInitParams.channel_tag;
		}
    	return null;
	}
	
	/**
	 * Starts as an empty ApiLoginAccount, so this is non-null until a caller sets it to null.
	 */
	public ApiLoginAccount getSdkUserLoginRet() {
		return sdkUserLoginRet;
	}
	public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
		this.sdkUserLoginRet = sdkUserLoginRet;
	}
	public boolean isLogoutState() {
		return isLogoutState;
	}
	public void setLogoutState(boolean isLogoutState) {
		this.isLogoutState = isLogoutState;
	}
	public boolean isInitSuccByLogin() {
		return isInitSuccByLogin;
	}
	public void setIsInitSuccByLogin(boolean isInitSuccByLogin) {
		this.isInitSuccByLogin = isInitSuccByLogin;
	}
	private FsLocalSaveHelper(){

	}
	/**
	 * The constructor is private, so every caller goes through here and shares the one instance
	 * created on first use.
	 */
	public static FsLocalSaveHelper getInstance(){
		if(_instance == null){
			_instance = new FsLocalSaveHelper();
		}
		return _instance;
	}
}
