/*
 * Tests the script's recharge call from end to end. order() builds each order from a fixed base
 * plus extra fields, and rechargeAndWait waits until LogDialog.mLog holds the paid or failed
 * marker. Cases cover channel payment, a repeated cp_order_id, a bill number from the game server,
 * and the own pay page opened as a view intent. Others cover refusals before login and for
 * negative money, and reconnecting after the order request fails.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norvano.constants.AppConfig;
import com.oblelio.fusionsdk.constant.JyMiYue;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

public class RechargeTest extends AppTestBase {
    /**
     * Exact final values of LogDialog.mLog for a paid and a failed recharge.
     */
    private static final String PAID = "-----FusionSdkListener.onPaySuccess";
    private static final String FAILED = "-----FusionSdkListener.onPayFailed";

    /**
     * extra is appended after server_name inside the object, so it must start with a comma; an
     * empty string gives the base order.
     */
    private static String order(String extra) {
        return "{\"pay_money\":6,\"goods_name\":\"元宝\",\"role_id\":\"r1\",\"role_name\":\"张三\",\"role_level\":10,"
                + "\"server_id\":1,\"server_name\":\"一区\"" + extra + "}";
    }

    private static void rechargeAndWait(String json, String outcome) throws Exception {
        // Cleared first, so a marker left by an earlier recharge cannot satisfy the wait.
        LogDialog.mLog = "";
        FunsionSdkUtils.recharge(json);
        waitFor(outcome, () -> outcome.equals(LogDialog.mLog));
    }

    @Test
    public void rechargeGoesFusionOrderThenChannelPayThenPaySuccess() throws Exception {
        startAndLogin();
        // A fresh UUID makes cp_order_id unique on every run, so the server never sees it as a
        // repeat.
        rechargeAndWait(order(",\"cp_order_id\":\"" + UUID.randomUUID() + "\""), PAID);
    }

    @Test
    public void theSameCpOrderTwiceIsRefused() throws Exception {
        startAndLogin();
        String json = order(",\"cp_order_id\":\"" + UUID.randomUUID() + "\"");
        rechargeAndWait(json, PAID);
        // Sending the same JSON again, and so the same cp_order_id, ends in the failure marker.
        rechargeAndWait(json, FAILED);
    }

    @Test
    public void gameServerOrderUsesItsOwnBillNumber() throws Exception {
        startAndLogin();
        rechargeAndWait(order(",\"call_type\":2,\"fs_bill_no\":\"GAME-1\""), PAID);
    }

    @Test
    public void norvanoPaySelfOpensThePayPage() throws Exception {
        server.payself = "1";
        startAndLogin();
        FunsionSdkUtils.recharge(order(""));
        waitFor("pay page", () -> !Host.otherIntents.isEmpty());
        Intent page = Host.otherIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page is an ACTION_VIEW intent for the server's pay path, with an order id that
        // starts with NV.
        assertTrue(page.getDataString().startsWith(server.url() + "/norvano/Pay/index?orderid=NV"));
    }

    @Test
    public void rechargeIsRefusedBeforeLoginAndForNegativeMoney() throws Exception {
        // An unreachable base URL keeps login from finishing, so the recharge meets the
        // not-logged-in check.
        AppConfig.BASE_URL = "http://127.0.0.1:1/norvano";
        startGame(true);
        FunsionSdkUtils.recharge(order(""));
        assertEquals("暂未登录不可使用充值功能", ShadowToast.getTextOfLatestToast());
        // Still not logged in, yet the negative-money toast is the one shown, so the amount is
        // checked before login.
        FunsionSdkUtils.recharge(order("").replace("\"pay_money\":6", "\"pay_money\":-1"));
        assertEquals("充值金额不能小于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedOrderRequestOffersToReconnect() throws Exception {
        startAndLogin();
        String url = JyMiYue.FS_SDK_URL;
        // Port 1 refuses the order request; the URL is restored before OK is clicked, so the retry
        // reaches the server and pays.
        JyMiYue.FS_SDK_URL = "http://127.0.0.1:1/fusion/";
        LogDialog.mLog = "";
        FunsionSdkUtils.recharge(order(""));
        waitFor("reconnect dialog", () -> Host.findByText("请检查网络后重试") != null);
        assertTrue(Host.findByText("网络连接失败").isShown());
        JyMiYue.FS_SDK_URL = url;
        Host.findByText("确定").performClick();
        waitFor("paid after reconnecting", () -> PAID.equals(LogDialog.mLog));
    }
}
