/*
 * Exercises the fusion SDK layer directly after a normal start and login. It covers extended info,
 * activation reporting, payment notification to the game server with its retries, and the channel
 * check call. It also covers init failing when no adapter matches or the network is unreachable.
 * Results come from the recordFsListener proxy, from callbacks handed to the adapter, and from
 * FusionSDK-tagged log lines, which fusionLogs filters by prefix.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.helper.ActivationHelper;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyJsonObject;

import host.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FusionApiTest extends AppTestBase {

    /**
     * Returns, in logging order, the rest of each FusionSDK-tagged message that starts with
     * prefix; for example, prefix "fsBillNo=" on "fsBillNo=FS1" gives "FS1". Returns an empty list
     * when nothing matches.
     */
    private static List<String> fusionLogs(String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FusionSDK")) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    /** a real bill: the one the fusion server made for a recharge */
    private static String paidBill() throws Exception {
        startAndLogin();
        FunsionSdkUtils.recharge("{\"pay_money\":6,\"goods_name\":\"元宝\",\"role_id\":\"r1\",\"server_id\":1}");
        // Waits only until the bill number has been logged; the recharge may still be running, but
        // the number is all the caller needs.
        waitFor("order", () -> !fusionLogs("fsBillNo=").isEmpty());
        return fusionLogs("fsBillNo=").get(0);
    }

    @Test
    public void extraInfoReachesTheListenerAsExtendResultTwo() throws Exception {
        startAndLogin();
        List<String> heard = recordFsListener();
        // The reply arrives through the listener as onExtendResult with a JSON object as its last
        // argument, so that prefix is cut off before parsing.
        FusionSDK.getInstance().getFsExtInfo();
        waitFor("ext info", () -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).startsWith("onExtendResult {"));
        JSONObject ext = new JSONObject(heard.get(0).substring("onExtendResult ".length()));
        assertEquals(0, ext.getInt("code"));
        assertEquals("norvano", ext.getString("sdk_name"));
    }

    @Test
    public void activationIsSentOnceAndRemembered() throws Exception {
        MainActivity game = startAndLogin();
        // Activation is only sent when the init params allow it; the flag is set back at the end
        // of the test.
        FsLocalSaveHelper.getInstance().getFsInitParams().isSendActivation = true;
        ActivationHelper.getInstance(game).sendActivation();
        // The first send is awaited until the saved preference turns true. The second send must
        // see that flag and send nothing, which the single activate log proves after 300 ms of
        // settling.
        waitFor("activation saved", () -> game.getSharedPreferences("OBLELIO_ACTIVATION_INFO", 0).getBoolean("isActivation", false));
        ActivationHelper.getInstance(game).sendActivation();
        Host.settle(300);
        assertEquals(1, fusionLogs("activate{").size());
        FsLocalSaveHelper.getInstance().getFsInitParams().isSendActivation = false;
    }

    @Test
    public void payNotifyForAKnownBillSucceedsAndCustomNotifyAnswersItsCallback() throws Exception {
        String bill = paidBill();
        BaseAdapter adapter = (BaseAdapter) AdapterManager.getAdapter();
        adapter.afterPayNotify(MainActivity.s_oActivityInstance, new FsOrderInfo(6, "元宝", "", "6", bill, ""), "");
        // For a bill the server knows, the notify callback log ends in code 0 and msg ok.
        waitFor("notified", () -> fusionLogs("onApiRequestCallback 通知游戏服务器，code=").contains("0,msg=ok"));
        JyJsonObject custom = new JyJsonObject();
        custom.put("fs_bill_no", bill);
        List<String> answers = new ArrayList<>();
        // Only the type and success flag are recorded; the expected pair is 109 and true.
        adapter.afterPayNotifyCustom(MainActivity.s_oActivityInstance, custom, (type, ok, msg) -> answers.add(type + " " + ok));
        waitFor("custom notify", () -> !answers.isEmpty());
        assertEquals("109 true", answers.get(0));
    }

    @Test
    public void payNotifyForAnUnknownBillIsRetriedThreeTimesThenReported() throws Exception {
        startAndLogin();
        ((BaseAdapter) AdapterManager.getAdapter()).afterPayNotify(MainActivity.s_oActivityInstance,
                new FsOrderInfo(6, "元宝", "", "6", "FS-unknown", ""), "");
        // Advances 16 s of app time so every retry can run before the final error toast is
        // awaited.
        Host.settle(16000);
        waitFor("error tip", () -> ShadowToast.showedToast("充值成功后，通知游戏服务器发生错误，code=1006,msg=fs_bill_no not found"));
        // Four logs with code 1006 are expected: the first attempt plus three retries.
        assertEquals(4, fusionLogs("onApiRequestCallback 通知游戏服务器，code=1006").size());
    }

    @Test
    public void initWithoutAChannelAdapterReportsInitFailure() throws Exception {
        // No adapter matches this sdk_name. A bare Robolectric Activity is used so the game's own
        // start does not run, and the failure is checked with no waiting, so init reports it at
        // once.
        FusionConfigHelper.getInstance().setSdkParam("sdk_name", "none");
        List<String> heard = recordFsListener();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionSDK.getInstance().init(activity, new FsInitParams(), FsLocalSaveHelper.getInstance().getFsListener());
        assertEquals(Collections.singletonList("onInitFailed 初始化SDK适配器失败"), heard);
    }

    @Test
    public void checkSdkNetworkFailureReportsInitFailure() throws Exception {
        startAndLogin();
        List<String> heard = recordFsListener();
        String url = JyMiYue.FS_SDK_URL;
        // Binding port 0 and closing the socket when the block ends leaves a local port with
        // nothing listening, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            JyMiYue.FS_SDK_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/fusion/";
        }
        try {
            ((BaseAdapter) AdapterManager.getAdapter()).callCheckSdk(MainActivity.s_oActivityInstance,
                    Collections.singletonMap("channel_uid", "42"), result -> heard.add("checked"));
            waitFor("init failure", () -> !heard.isEmpty());
        } finally {
            // Restored in finally, so a timeout cannot leave later code in this JVM pointing at
            // the closed port.
            JyMiYue.FS_SDK_URL = url;
        }
        // The first thing the listener hears is the init failure, not the check callback's
        // "checked".
        assertEquals("onInitFailed 调用SDK的API函数发生网络错误", heard.get(0));
    }

    @Test
    public void checkSdkAnswersWithTheServersCheck() throws Exception {
        startAndLogin();
        List<Map<String, Object>> results = new ArrayList<>();
        ((BaseAdapter) AdapterManager.getAdapter()).callCheckSdk(MainActivity.s_oActivityInstance,
                Collections.singletonMap("channel_uid", "42"), results::add);
        waitFor("check", () -> !results.isEmpty());
        // The check result carries code 0 and echoes back the channel_uid that was sent.
        assertEquals(0, results.get(0).get("code"));
        assertEquals("42", results.get(0).get("channel_uid"));
    }
}
