/*
 * Covers the game's start with privacy already agreed. Configuration selects the channel adapter,
 * init runs behind the splash, and the automatic login hands the script a JSON account. It also
 * checks that a login requested before init finishes is held until init succeeds. Further cases
 * cover a login refused by the fusion server answering empty fields, and debug configuration
 * raising a warning dialog.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvano.constants.AppConfig;
import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.adapter.SDKnorvanoAdapter;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import host.Host;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class GameStartTest extends AppTestBase {

    @Test
    public void startInitsTheSdkAndLogsInThroughXiaomiWhileTheSplashIsUp() throws Exception {
        // The SDK name comes from the configuration loaded in resetApp, before anything starts.
        assertEquals("norvano", FusionConfigHelper.getInstance().getSdkName());
        startAndLogin();
        assertTrue(AdapterManager.getAdapter() instanceof SDKnorvanoAdapter);
        JSONObject login = new JSONObject(answer("FunsionSdkUtils.login"));
        assertTrue(login.getString("unionUserId").startsWith("norvano_"));
        assertEquals(login.getString("unionUserId"), login.getString("nickName"));
        assertEquals(32, login.getString("sessionKey").length());
        assertEquals("false", login.getString("is_card_verify"));
        assertEquals(0, login.getInt("unionage"));
        assertEquals("30", login.getString("app_version_code"));
        assertEquals("2.30", login.getString("app_version_name"));
    }

    @Test
    public void loginBeforeInitWaitsForInitThenLogsIn() throws Exception {
        // Nothing listens on loopback port 1, so the app's init request fails and init cannot
        // complete until the URL is restored below.
        AppConfig.BASE_URL = "http://127.0.0.1:1/norvano";
        startGame(true);
        // The splash is dismissed by hand so the script-side login call can be made while init is
        // still pending.
        MainActivity.mSplashDialog.dismissSplash();
        FunsionSdkUtils.login("");
        assertTrue(ShadowToast.showedToast("正在初始化,请稍候登录..."));
        // 500 ms of settling shows that no login answer arrives while init is blocked.
        Host.settle(500);
        assertNull(answer("FunsionSdkUtils.login"));
        AppConfig.BASE_URL = server.url() + "/norvano";
        waitFor("login once init is done", () -> answer("FunsionSdkUtils.login") != null);
        assertTrue(FusionSDK.getInstance().isSdkInitSucc());
    }

    @Test
    public void aLoginTheFusionServerRefusesAnswersAnEmptyAccount() throws Exception {
        startAndLogin();
        // The earlier login answer is cleared, so the next one seen is the reply to the forged
        // token.
        ExportJavaFunction.answers.clear();
        ((BaseAdapter) AdapterManager.getAdapter()).afterLoginSDK(new ApiLoginAccount("10001", Collections.singletonMap("token", "forged")));
        waitFor("refused login", () -> answer("FunsionSdkUtils.login") != null);
        JSONObject login = new JSONObject(answer("FunsionSdkUtils.login"));
        assertEquals("", login.getString("unionUserId"));
        assertEquals("", login.getString("sessionKey"));
    }

    @Test
    public void debugConfigShowsTheWarningDialog() throws Exception {
        FusionConfigHelper.getInstance().setSdkParam("is_debug", "true");
        startGame(true);
        assertTrue(Host.findByText("现在是debug模式,请勿上线！否则后果自负!").isShown());
        Host.findByText("知道了！").performClick();
        // One pump lets the dismissal take effect before the text is looked up again.
        Host.pump();
        assertNull(Host.findByText("现在是debug模式,请勿上线！否则后果自负!"));
    }
}
