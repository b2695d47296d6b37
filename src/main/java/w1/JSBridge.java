/*
 * Provides static entry points that drive native UI. Every UI change is posted to a main-looper
 * Handler, so it runs on the UI thread whatever thread the caller is on. Splash calls act on
 * MainActivity.mSplashDialog, and log calls go through LogDialog. checkForceUpdateDcc reads and
 * writes a private SharedPreferences file through mMainActivity, so that field must be assigned
 * before it is called.
 */
package w1;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.oblelio.fusionsdk.util.JyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Must be set before checkForceUpdateDcc runs, which dereferences it directly.
     */
    public static MainActivity mMainActivity = null;

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread in post order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static void showLogDialog(String json_str)
    {

        try {
            // Expects JSON like {"is_show_log_dialog":1,"log":"text"}. A missing flag means hide
            // and a missing log means "". Invalid JSON is only printed.
            JSONObject jsonObject = new JSONObject(json_str);
            final boolean is_show_log_dialog = jsonObject.optInt("is_show_log_dialog", 0) == 1;
            final String log = jsonObject.optString("log", "");
            LogDialog.showLogDialog(is_show_log_dialog, log);
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }
    public static void appendLogDialog(final String log){
        // Posted rather than called directly because appendLog touches the dialog's TextView,
        // which must be changed on the UI thread.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                LogDialog.appendLog(log);
            }
        });
    }

    public static int showLoadAppResErrMsg(String json_str){
        JyLog.e("----------loadApp 资源加载失败, JSBridge.showLoadAppResErrMsg" + "-------json = " + json_str);

        try {
            JSONObject jsonObject = new JSONObject(json_str);
            // Forces the dialog visible while keeping the caller's fields, e.g. {"log":"x"}
            // becomes {"log":"x","is_show_log_dialog":1}.
            jsonObject.put("is_show_log_dialog", 1);
            showLogDialog(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns 1 whether or not the JSON parsed.
        return 1;
    }

    //判断是否需要强制拉取一次dcc配置，返回1需要拉dcc，否则不需要
    public static int checkForceUpdateDcc(){
        // The result becomes 1 when the stored version name or the stored package update time
        // differs from the installed package.
        int result = 0;

        SharedPreferences sp = mMainActivity.getSharedPreferences("jy_fs_shared_prefs", mMainActivity.MODE_PRIVATE);
        long dcc_time = sp.getLong("last_force_dcc_time", 0);

        try {
            SharedPreferences.Editor editor = sp.edit();

            // Seconds since the epoch; this is stored as the time of the last check.
            long nowSec = System.currentTimeMillis() / 1000;

            PackageInfo pinfo = mMainActivity.getPackageManager().getPackageInfo(mMainActivity.getPackageName(), 0);
            long lastUpdateTime = pinfo.lastUpdateTime;
            String versionName = pinfo.versionName;

            String app_last_update_version_name = sp.getString("app_last_update_version_name", "");
            // On first run the stored name defaults to "", which differs from a non-empty
            // versionName, so the first call returns 1.
            boolean isForceDcc = app_last_update_version_name == "" || !versionName.equals(app_last_update_version_name);
            JyLog.i("-----------JSBridge, versionName = " + versionName +", app_last_update_version_name ="+ app_last_update_version_name + ", isForceDcc = " + isForceDcc);
            if(isForceDcc){
                result = 1;
            }else{
                // With the version name unchanged, a new PackageInfo.lastUpdateTime forces the
                // pull. For example, reinstalling the same version changes the timestamp and
                // returns 1.
                long app_last_update_time = sp.getLong("app_last_update_time", 0);
                isForceDcc = app_last_update_time == 0 || app_last_update_time != lastUpdateTime;
                JyLog.i("-----------JSBridge, lastUpdateTime = " + lastUpdateTime +", app_last_update_time ="+ app_last_update_time + ", isForceDcc = " + isForceDcc);
                if(isForceDcc){
                    result = 1;
                }
            }

            //更新本地保存的DCC拉取时间，版名，应用版本更新时间
            editor.putLong("last_force_dcc_time", nowSec);
            editor.putString("app_last_update_version_name", versionName);
            editor.putLong("app_last_update_time", lastUpdateTime);
            // The values are saved on every successful pass, not only when result is 1. A second
            // call with an unchanged package therefore returns 0; commit writes synchronously.
            editor.commit();
        } catch (Exception e) {
            // If the package lookup or a write fails, the method returns whatever result was set
            // before the failure.
            e.printStackTrace();
        }
        return result;
    }

    public static void hideSplash()
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; assumes the splash dialog exists.
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String color)
    {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; any other string
                // throws IllegalArgumentException inside this posted Runnable.
                int c = Color.parseColor(color);
                MainActivity.mSplashDialog.setFontColor(c);
            }
        });
    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // Copies the JSON array into a String[] in the same order before handing it to
                    // the splash dialog.
                    String[] tip = new String[tips.length()];
                    for(int i=0; i<tips.length(); i++){
                        tip[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tip);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                int c = Color.parseColor(color);

                MainActivity.mSplashDialog.setBackgroundColor(c);
            }
        });
    }

    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The percent is cast to int, truncating toward zero, so 42.9 shows as 42.
                if(percent < 70){
                    MainActivity.mSplashDialog.setPercent((int)percent);
                }else{
                    MainActivity.mSplashDialog.setPercent((int)percent);
                }
            }
        });
    }

    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Silently skips the call if the splash dialog has not been created yet.
                if(MainActivity.mSplashDialog == null)
                    return;
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }
}
