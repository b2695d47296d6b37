/*
 * isAssetsFileExists tests for an asset by opening and closing it, and any IOException counts as
 * absent. rebootApp restarts the app through the launch intent and then kills the current process.
 * It reads MainActivity.s_oActivityInstance, so it needs MainActivity.onCreate to have run first.
 */
package w1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

public class GameUtils {

    public static boolean isAssetsFileExists(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 重启应用: 重新打开启动界面, 结束当前进程
     */
    public static void rebootApp() {
        Activity activity = MainActivity.s_oActivityInstance;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK together with CLEAR_TASK wipes the existing task, so the launch activity starts
        // alone at the root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Killing the process after startActivity makes the relaunch start in a new process, with
        // all static state reset.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
