/*
 * Loads the SDK's key/value configuration from bundled assets once and answers lookups from it.
 * setSdkConfig prefers the Base64 asset "fssdk_config3", whose JSON top level holds the keys;
 * otherwise it decrypts the binary "fssdk_config" asset with AzDG, and there the keys sit inside
 * the first top-level object. The flattened string map is stored only when the whole load
 * succeeds. getSdkParam and the getters built on it return null until then, except getPlatformTag,
 * which starts a load itself.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.oblelio.fusionsdk.util.AzDG;
import com.oblelio.fusionsdk.util.Base64Utils;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * sdk配置文件获取
 */
public class FusionConfigHelper {
	private static FusionConfigHelper _instance = null;
	private HashMap<String, String> _keyValues;
    private FusionConfigHelper(){

    }

	public static FusionConfigHelper getInstance(){
		if(_instance == null){
			_instance = new FusionConfigHelper();
		}
		return _instance;
	}
	public boolean setSdkConfig(Context mContext) {
		// Once a load succeeds it is cached; a failed load leaves _keyValues null, so the next
		// call tries again.
		if (_keyValues != null){
			return true;
		}
		Boolean isNewFormat = false;
		String configBase64 = getFromAssets(mContext,"fssdk_config3");
		String configString;
		// getFromAssets returns null when the asset cannot be opened, which selects the older
		// encrypted format.
		if (configBase64 == null){
			byte[] sdkconfig = getBytesFromAssets(mContext, "fssdk_config");
			if(sdkconfig == null){
				return false;
			}
			byte[] raw = AzDG.decrypt(sdkconfig, "jiayouwansui2016".getBytes());
			configString = new String(raw);
		}else{
			configString = Base64Utils.decodeToString(configBase64);
			isNewFormat = true;
		}
		HashMap<String, String> keyValues = new HashMap<String, String>();
		try {
			JSONObject root = new JSONObject(configString);
			JSONArray ar = root.names();
			if (ar.length() == 0) {
				JyLog.e("SDK配置文件错误！内容为空！");
				return false;
			}
			
			JSONObject subJson;
			if (isNewFormat) {
				subJson = root;
			} else {
				// Old format uses only the first top-level entry's object, e.g.
				// {"cfg":{"sdk_name":"x"}} yields sdk_name=x.
				subJson = root.getJSONObject(ar.getString(0));
			}			
			
			if (subJson != null) {
				Iterator<String> keys = subJson.keys();
				String keyString;
				while(keys.hasNext()){
					keyString = keys.next();
					// optString stores numbers and booleans in their string form, so every value
					// in the map is a String.
					keyValues.put(keyString, subJson.optString(keyString));
				}
			}else{
				JyLog.e("SDK配置文件错误！配置项为空！");
				return false;
			}
		} catch (Exception e) {
			JyLog.e(e.getMessage(),e);
			return false;
		}
		_keyValues = keyValues;
		return true;
	}
	
	public String getProjectName(){
		String appName = getSdkParam("fs_app_name");
		if(!TextUtils.isEmpty(appName)){
			// fs_app_name may be "appName" or "id-appName"; the first dash-separated piece is
			// returned, e.g. "12-demo" gives "12", and "-demo" gives "".
			String[] split = appName.split("-");
			if(!TextUtils.isEmpty(split[0])){
				return split[0];//可能是appName  可能是id-appName
			}
		}
		return "";
		
	}
	
	/***
	 * 获取totalSDK名称
	 */
	public String getSdkName(){
		return getSdkParam("sdk_name");
	}
	
	/***
	 * 获取SDK英文名
	 */
	public String getPlatformTag(Context mContext){
		if(_keyValues == null){
			setSdkConfig(mContext);
		}
		return getSdkParam("platform_tag");
	}
	
	/***
	 * 获取总SDK appID
	 */
	public int getFsAppID(){
		// Integer.valueOf throws NumberFormatException when the key is missing (null) or not
		// numeric.
		return Integer.valueOf(getSdkParam("fs_app_id"));
	}
	
	/***
	 * 获取总SDK AppKey
	 */
	public String getFsAppKey(){
		return getSdkParam("fs_app_key");
	}

	//此方法废弃 参数集应只由 setSdkConfig(mContext) 读取保存 不能修改
	@Deprecated
	public void setSdkParam(String key, String value){
		if(_instance == null){
			return;
		}
		if(_keyValues == null){
			return;
		}
		_keyValues.put(key, value);
	}
	
	public String getSdkParam(String key) {
		if(_instance == null){
			return null;
		}
		if(_keyValues == null){
			return null;
		}
		// The key is lowercased before lookup, so "SDK_NAME" and "sdk_name" find the same entry
		// only if it was stored in lowercase.
		return _keyValues.get(key.toLowerCase());
	}
	public  byte[] getBytesFromAssets(Context mcontext,String fileName) {
		android.content.res.AssetManager assetManager = mcontext.getResources().getAssets();
		try (InputStream is = assetManager.open(fileName);// 读取的文件目录
			 BufferedInputStream br = new BufferedInputStream(is)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = br.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			byte[] bytes = baos.toByteArray();
			baos.close();
			return bytes;
		} catch (Exception e) {
			JyLog.w(e.getMessage(), e);
			JyLog.w("getBytesFromAssets error!!!!!! fileName = " + fileName);
			return null;
		}
	}

	public String getFromAssets(Context mcontext, String fileName) {

		try (InputStreamReader inputReader = new InputStreamReader(mcontext
					.getResources().getAssets().open(fileName));
			 BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			String result = "";
			// readLine strips line breaks, so a multi-line asset is joined into one string with no
			// separators.
			while ((line = bufReader.readLine()) != null)
				result += line;
			return result;
		} catch (Exception e) {
			JyLog.w(e.getMessage(), e);
			JyLog.w("getBytesFromAssets error!!!!!! fileName = " + fileName);
			return null;
		}
	}
	
}
