/*
 * Checks that role data submitted through FunsionSdkUtils reaches the channel and clears the
 * splash, that the default role name is held back, and how exiting works with and without a
 * channel. Each test sets up through AppTestBase helpers such as startAndLogin, recordFsListener
 * and waitFor. Results are read from static fields and from Robolectric's log and dialog shadows.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;


import host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class RoleAndExitTest extends AppTestBase {

    /**
     * Returns the first KLSDK-tagged message that starts with the role-data prefix, or null if
     * none was logged. The tests treat that logged line as what the channel was sent.
     */
    private static String channelRoleLog() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KLSDK")) {
            if (item.msg.startsWith("额外信息场景=")) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void enteringTheGameSendsRoleDataToTheChannelAndLetsTheSplashGo() throws Exception {
        startAndLogin();
        // Type 3 maps to the enterServer scene, and the numeric ids and levels come out as plain
        // numbers in the logged line checked below.
        FunsionSdkUtils.submitGameRoleInfo("{\"type\":3,\"role_id\":\"r1\",\"role_name\":\"张三\",\"role_level\":12,"
                + "\"server_id\":7,\"server_name\":\"七区\",\"vip_level\":2}");
        String sent = channelRoleLog();
        assertTrue(sent, sent.startsWith("额外信息场景=enterServer, 角色id=r1, 角色名=张三, 角色等级=12, 服务器id=7, 服务器名=七区"));
        assertTrue(sent, sent.contains("用户vip等级=2"));
        assertNull(MainActivity.mSplashDialog);
        assertTrue(FunsionSdkUtils.isInTheGame);
    }

    @Test
    public void theDefaultRoleNameIsNotSent() throws Exception {
        startAndLogin();
        FunsionSdkUtils.submitGameRoleInfo("{\"type\":1,\"role_id\":\"r1\",\"role_name\":\"主公\"}");
        Host.pump();
        // The role name 主公 produces no role line, yet the game still counts as entered.
        assertNull(channelRoleLog());
        assertTrue(FunsionSdkUtils.isInTheGame);
    }

    @Test
    public void exitUsesTheChannelsExitDialog() throws Exception {
        startAndLogin();
        List<String> heard = recordFsListener();
        assertTrue(FunsionSdkUtils.exitSDK());
        // exitSDK returns true at once, but onExitSuccess reaches the listener later, so the test
        // polls for it.
        waitFor("exit", () -> heard.contains("onExitSuccess"));
    }

    @Test
    public void withoutAChannelTheGameAsksItself() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the static activity is set and no login happens, so exitSDK has no channel and
        // falls back to its own confirm dialog.
        ReflectionHelpers.setStaticField(FunsionSdkUtils.class, "_activity", activity);
        assertTrue(FunsionSdkUtils.exitSDK());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定退出游戏吗?", shadowOf(dialog).getMessage().toString());
        // Pressing the negative button closes the dialog and leaves the activity running, so
        // cancelling does not quit the game.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.pump();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
