/*
 * Produces one persistent device identifier, stored in a private SharedPreferences file so it
 * stays the same across launches. init first reuses a stored id; otherwise it asks for an OAID
 * asynchronously and adopts it on the UI thread only if no id has been set meanwhile. getDeviceId
 * falls back to a random UUID when nothing is set yet, so whichever path fills mDeviceId first
 * wins and is saved. Every id saved by this class has the form built by getRealId: a prefix, a
 * digit for the id's source and an MD5 of the raw value.
 */
package com.oblelio.fusionsdk.util.deviceutil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.deviceutil.helper.AppIdsUpdater;
import com.oblelio.fusionsdk.util.deviceutil.helper.OAIDHelper;

import java.util.UUID;

public class DeviceIdUtil {
    public static String DEVICE_ID_TYPE_OIAD = "oaid";
    public static String DEVICE_ID_TYPE_IMEI = "imei";
    public static String DEVICE_ID_TYPE_ANDROID_ID = "android_id";
    public static String DEVICE_ID_TYPE_RANDOM_UUID = "random_uuid";
    private static DeviceIdUtil _instance;
    private Context mActivity = null;
    private OAIDHelper mOaidHelper = null;
    private String mDeviceId = "";
    /**
     * Empty until init loads a stored type, the OAID callback runs, or getLocalDeviceId falls back
     * to random_uuid.
     */
    private String mDeviceIdType = "";//产生id的种类（oaid,imei,android_id,random_uuid）
    /**
     * The id and its type share one preferences file under these two keys; getLocalDeviceId also
     * stores its raw UUID under the id key before replacing it with the built form.
     */
    private String sharedIdTagName = "fs_local_device_id";
    private String sharedTypeTagName = "fs_local_device_type";
    private String sharedFileName = "fs_local_device";

    public static DeviceIdUtil getInstance() {
        if (_instance == null) {
            _instance = new DeviceIdUtil();
        }
        return _instance;
    }

    public void init(Activity activity) {
        mActivity = activity;

        //从sp中读取
        String id = getSharedSaveDeviceId(activity);
        // A stored id is returned as it is, so the OAID request is skipped on every launch after
        // an id has been saved.
        if (!TextUtils.isEmpty(id)) {
            mDeviceId = id;
            mDeviceIdType = getSharedSaveDeviceType(activity);
            return;
        }

        //从oaid读取
        try {
            mOaidHelper = new OAIDHelper(new AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(final String id) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JyLog.i("----------------DeviceIdUtil.OnIdsAvalid id = " + id);
                            if (TextUtils.isEmpty(id)) {
                                JyLog.i("----------------DeviceIdUtil.OnIdsAvalid id is empty ");
                            } else {
                                //只有id尚不存在时才采用oaid
                                if (TextUtils.isEmpty(mDeviceId)) {
                                    // Runs on the UI thread. If getDeviceId has already filled
                                    // mDeviceId with the UUID fallback, the OAID is ignored and
                                    // the stored id stays unchanged.
                                    mDeviceIdType = DEVICE_ID_TYPE_OIAD;
                                    mDeviceId = getRealId(activity, id, mDeviceIdType);
                                    setSharedSaveDeviceIdAndType(activity, mDeviceId, mDeviceIdType);
                                }
                            }
                        }
                    });
                }
            });
            // Starts the asynchronous OAID lookup; init returns before the id is known, so a
            // getDeviceId call right after it may fall back to a UUID.
            mOaidHelper.getOAid(activity);
        } catch (Exception e) {
            e.printStackTrace();
            JyLog.i("----------------DeviceIdUtil.OnIdsAvalid error ");
        }
    }

    /**
     * Builds fs3_<digit>_<md5 of id>, matching the type case-insensitively: digit 1 for oaid, 2
     * for imei, 3 for android_id, 4 for random_uuid and 0 for any other type. For type oaid the
     * result is fs3_1_ followed by the hash.
     */
    private String getRealId(Context context, String id, String type) {
        String realId;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("fs3");
        stringBuilder.append("_");
        if (type.equalsIgnoreCase(DEVICE_ID_TYPE_OIAD)) {
            stringBuilder.append(1).append("_");
        } else if (type.equalsIgnoreCase(DEVICE_ID_TYPE_IMEI)) {
            stringBuilder.append(2).append("_");
        } else if (type.equalsIgnoreCase(DEVICE_ID_TYPE_ANDROID_ID)) {
            stringBuilder.append(3).append("_");
        } else if (type.equalsIgnoreCase(DEVICE_ID_TYPE_RANDOM_UUID)) {
            stringBuilder.append(4).append("_");
        } else {
            stringBuilder.append(0).append("_"); //不能识别该种类的设备
        }
        //id 采用md5值
        stringBuilder.append(JyUtil.stringToMD5(id));
        realId = stringBuilder.toString();
        return realId;
    }

    /**
     * Returns the cached id, or builds and saves a UUID-based one through getLocalDeviceId when
     * none is set; the context passed here is kept only if no context was stored earlier.
     */
    public String getDeviceId(Context activity) {
        if (mActivity == null) {
            mActivity = activity;
        }

        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = getLocalDeviceId(mActivity);
        }

        JyLog.i("----------------DeviceIdUtil.getDeviceId mDeviceId = " + mDeviceId);
        return mDeviceId;
    }

    public String getDeviceIdType() {
        return mDeviceIdType;
    }

    /**
     * Reuses the raw UUID stored under the id key, or creates and commits a new one. It then sets
     * the type to random_uuid and saves the built id and type over it, so the id key ends up
     * holding the built form rather than the raw UUID.
     */
    public String getLocalDeviceId(Context mActivity) {
        String id = "";
        String type = "";
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = mActivity.getSharedPreferences(sharedFileName, Activity.MODE_PRIVATE);
            id = sp.getString(sharedIdTagName, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(sharedIdTagName, id);
                editor.commit();
            }
            type = DEVICE_ID_TYPE_RANDOM_UUID;
            mDeviceIdType = type;
        }

        String realId = getRealId(mActivity, id, type);
        setSharedSaveDeviceIdAndType(mActivity, realId, type);
        JyLog.i("----------------DeviceIdUtil.getLocalDeviceId mDeviceIdType = " + mDeviceIdType);
        JyLog.i("----------------DeviceIdUtil.getLocalDeviceId id = " + realId);
        return realId;
    }

    private void setSharedSaveDeviceIdAndType(Context activity, String id, String type) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(sharedFileName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(sharedIdTagName, id);
        edit.putString(sharedTypeTagName, type);
        edit.commit();
    }

    private String getSharedSaveDeviceId(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(sharedFileName, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(sharedIdTagName, "");
    }

    private String getSharedSaveDeviceType(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(sharedFileName, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(sharedTypeTagName, "");
    }

}
