/*
 * After calling super, each lifecycle, result, permission, intent, focus and configuration
 * callback is forwarded to the FusionSDK singleton. onBackPressed reverses that order. The two
 * public statics hold the current activity and the loading dialog for other classes in the
 * package. They are assigned in onCreate, and nothing here resets them in onDestroy.
 */
package w1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;

import layaair.game.browser.ConchJNI;

/**
 * 游戏主界面: 显示加载框, 初始化融合SDK, 隐私确认后启动 LayaAir 引擎
 */
public class MainActivity extends Activity {
    /**
     * Null until onCreate runs. GameUtils.rebootApp reads it without a null check.
     */
    public static MainActivity s_oActivityInstance = null;
    /**
     * A new dialog is created on every onCreate, replacing any earlier one.
     */
    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the setup calls below, so anything those calls run can already reach the
        // activity.
        s_oActivityInstance = this;
        JSBridge.mMainActivity = this;
        LogDialog.init(this);
        mSplashDialog = new SplashDialog(this);
        // showSplash also sets canSdkLogin to true, which is the dialog's signal that automatic
        // login may run while it is visible.
        mSplashDialog.showSplash();
        FunsionSdkUtils.initCreate(this);
    }

    /**
     * 隐私协议已同意: 启动游戏引擎
     */
    public void onPrivacyConfirm() {
        ConchJNI.startGame(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FusionSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FusionSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FusionSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FusionSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FusionSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FusionSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is passed through unchanged, so the SDK can match replies to its own
        // requests.
        FusionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FusionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The SDK sees the back press before super, which may finish the activity.
        FusionSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super writes the view state first; the SDK then adds to the same Bundle.
        FusionSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // super restores view state before the SDK reads its own entries.
        FusionSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FusionSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
