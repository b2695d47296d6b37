/*
 * Checks the update prompt against StubServer's SdkUpdate reply: an optional update opens the
 * download address, a forced one has no "later" button and cannot be cancelled, and a version that
 * is not newer shows nothing. The server's latestVersion and updateType are set before
 * startAndLogin, so the start already sees them.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.norvano.view.UpdataDialog;

import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends AppTestBase {

    /**
     * Returns the first shown dialog that is an UpdataDialog, or null if there is none.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdataDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static Dialog updateDialog(String type) throws Exception {
        server.latestVersion = "2.31";
        server.updateType = type;
        startAndLogin();
        waitFor("update dialog", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        // The text comes from the server's updatecontent, which for 2.31 reads 发现新版本 2.31.
        assertTrue(Host.findByText("发现新版本 2.31").isShown());
        return dialog;
    }

    @Test
    public void optionalUpdateOpensTheDownloadAddressOrWaits() throws Exception {
        Dialog dialog = updateDialog("2");
        Host.findByText("立即更新").performClick();
        assertFalse(dialog.isShowing());
        Host.pump();
        // The download goes out as the first intent Host recorded: an ACTION_VIEW intent for the
        // server's /norvano/download/2.31.apk address.
        Intent download = Host.otherIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.url() + "/norvano/download/2.31.apk", download.getDataString());
    }

    @Test
    public void forcedUpdateHasNoLaterButton() throws Exception {
        Dialog dialog = updateDialog("1");
        assertNull(Host.findByText("以后再说"));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        server.latestVersion = "2.30";
        startAndLogin();
        // With no event to wait for, the test lets the app settle and then expects that no update
        // dialog was shown.
        Host.settle(300);
        assertNull(updateDialog());
    }
}
