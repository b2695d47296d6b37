/*
 * Exercises the helpers the game script calls on FunsionSdkUtils and JSBridge: method-support and
 * reward-video queries, the log dialog, the loading splash, the forced config-refresh check and
 * the device id. Most tests start through offlineGame, which points AppConfig.BASE_URL at an
 * unreachable local port so the SDK's init cannot complete. Results are checked through views
 * found by their text, Robolectric shadows and the answers recorded for the script.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.norvano.constants.AppConfig;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import host.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScriptHelpersTest extends AppTestBase {

    /** the game running with the SDK's init held back (its server is unreachable) */
    private static MainActivity offlineGame() throws Exception {
        // BASE_URL must be set before startGame runs, so the launched game already uses the
        // unreachable address.
        AppConfig.BASE_URL = "http://127.0.0.1:1/norvano";
        return startGame(true);
    }

    @Test
    public void supportAndRewardVideoQueries() throws Exception {
        startAndLogin();
        assertEquals("true", FunsionSdkUtils.isSupportMethod("isSdkInitSucc"));
        assertEquals("false", FunsionSdkUtils.isSupportMethod("showUserCenter"));
        assertEquals("true", FunsionSdkUtils.isShowRewardVideo());
        FunsionSdkUtils.showRewardVideo("{\"ad_id\":\"a7\"}");
        Host.pump();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("模拟广告点击"));
        // The simulated ad shows its toast at once but answers the script only later, hence the
        // null check here and the wait that follows.
        assertNull(answer("FunsionSdkUtils.showRewardVideo"));
        waitFor("simulated ad", () -> answer("FunsionSdkUtils.showRewardVideo") != null);
        // The answer echoes the ad_id that was passed in and carries ad_info as "true".
        JSONObject ad = new JSONObject(answer("FunsionSdkUtils.showRewardVideo"));
        assertEquals("a7", ad.getString("ad_id"));
        assertEquals("true", ad.getString("ad_info"));
    }

    @Test
    public void logDialogShowsAppendsCopiesClearsAndCloses() throws Exception {
        MainActivity game = offlineGame();
        FunsionSdkUtils.showLogDialog("{\"is_show_log_dialog\":1,\"log\":\"hello\"}");
        Host.pump();
        assertTrue(LogDialog.mLogDialog.isShowing());
        JSBridge.appendLogDialog("more");
        Host.pump();
        TextView text = LogDialog.mLogDialog._textView;
        // Each entry, including the opening log, is followed by a blank line, and later entries
        // are appended after earlier ones.
        assertTrue(text.getText().toString().contains("hello\n\n"));
        assertTrue(text.getText().toString().endsWith("more\n\n"));
        Host.findByText("复制").performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the dialog's whole text on the clipboard and confirms it with a toast.
        assertEquals(text.getText().toString(), clipboard.getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        Host.findByText("清空").performClick();
        assertEquals("", text.getText().toString());
        Host.findByText("关闭").performClick();
        Host.pump();
        assertFalse(LogDialog.mLogDialog.isShowing());
        // After the dialog is closed, a resource-load error returns 1 and reopens the same dialog
        // with the error appended to the same text view.
        assertEquals(1, JSBridge.showLoadAppResErrMsg("{\"log\":\"res failed\"}"));
        Host.pump();
        assertTrue(LogDialog.mLogDialog.isShowing());
        assertTrue(text.getText().toString().contains("res failed"));
    }

    @Test
    public void scriptDrivesTheLoadingSplash() throws Exception {
        offlineGame();
        JSBridge.setTips(new JSONArray("[\"tip one\",\"tip two\"]"));
        // 45.5 is shown as 45%, so the fraction is dropped rather than rounded.
        JSBridge.loading(45.5);
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#000000");
        Host.pump();
        // The tip text takes the colour from setFontColor; #ff0000 reads back as the opaque value
        // 0xffff0000.
        assertEquals(0xffff0000, ((TextView) Host.findByText("tip one")).getCurrentTextColor());
        assertTrue(Host.findByText("45%").isShown());
        JSBridge.showTextInfo(false);
        Host.pump();
        // After showTextInfo(false), the percent text can no longer be found.
        assertNull(Host.findByText("45%"));
        SplashDialog splash = MainActivity.mSplashDialog;
        JSBridge.hideSplash();
        Host.pump();
        assertFalse(splash.isShowing());
        // Hiding the splash from the script also clears canSdkLogin.
        assertFalse(splash.canSdkLogin);
    }

    @Test
    public void configRefreshIsForcedOnFirstRunAndWhenAsked() throws Exception {
        MainActivity game = offlineGame();
        // The installed package's lastUpdateTime is changed in place so the check sees a different
        // install time.
        PackageInfo installed = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        installed.lastUpdateTime = 1700000000000L;
        // The first check for an install time returns 1 and later checks return 0, until
        // setForceUpdateDcc is called or lastUpdateTime changes. For example, 1700000000000 gives
        // 1 then 0, and moving to 1800000000000 gives 1 again.
        assertEquals(1, JSBridge.checkForceUpdateDcc());
        assertEquals(0, JSBridge.checkForceUpdateDcc());
        FunsionSdkUtils.setForceUpdateDcc("");
        assertEquals(1, JSBridge.checkForceUpdateDcc());
        assertEquals(0, JSBridge.checkForceUpdateDcc());
        installed.lastUpdateTime = 1800000000000L;
        assertEquals(1, JSBridge.checkForceUpdateDcc());
    }

    @Test
    public void deviceIdIsAPersistedHashOfItsSource() throws Exception {
        MainActivity game = offlineGame();
        String id = FunsionSdkUtils.getDeviceId();
        assertTrue(id, id.matches("fs3_4_[0-9a-f]{32}"));
        assertEquals(id, FunsionSdkUtils.getPhoneIMEI());
        // Clearing the singleton and initialising again still yields the same id, so the id
        // survives a new DeviceIdUtil instance.
        ReflectionHelpers.setStaticField(DeviceIdUtil.class, "_instance", null);
        DeviceIdUtil.getInstance().init(game);
        assertEquals(id, FunsionSdkUtils.getDeviceId());
    }
}
