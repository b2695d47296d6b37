/*
 * Tests the consent flow that runs while the privacy flag is unset. The consent activity shows the
 * policy in a WebView, and agreeing finishes it, stores consent and only then starts the engine
 * and init. A failed page load confirms only once, a link opens the document screen, and the
 * single-screen variant needs two agree clicks. Views are found by tag, and the page's JavaScript
 * bridge and WebView client are reached through Robolectric's WebView shadow.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity2;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivitySingle;

import host.Host;
import layaair.game.browser.ConchJNI;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class PrivacyTest extends AppTestBase {

    @Test
    public void firstStartAsksForConsentAndAgreeingStartsTheGameAndInit() throws Exception {
        MainActivity main = startGame(false);
        Host.pump();
        Activity privacy = top();
        assertTrue(privacy instanceof FusionPrivacyActivity);
        // While consent is pending, the engine must not yet be initialized.
        assertFalse(ConchJNI.g_bInitialized);
        WebView web = privacy.getWindow().getDecorView().findViewWithTag("privacy_webview");
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("《隐私政策》"));

        Host.findByText("同意").performClick();
        assertTrue(privacy.isFinishing());
        assertTrue(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(main));
        // The agree click alone starts the engine; no pump is needed before this check.
        assertTrue(ConchJNI.g_bInitialized);
        waitFor("login after init", () -> answer("FunsionSdkUtils.login") != null);
    }

    @Test
    public void aRejectedPageConfirmsOnlyOnce() throws Exception {
        startGame(false);
        Host.pump();
        Activity privacy = top();
        List<String> heard = recordFsListener();
        WebView web = privacy.getWindow().getDecorView().findViewWithTag("privacy_webview");
        // local_obj is the name under which the page bridge was registered on the WebView;
        // showSource is reached by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        Method showSource = bridge.getClass().getMethod("showSource", String.class);
        showSource.setAccessible(true);
        // The same 404 page source is fed twice: the screen must finish, and exactly one
        // isConfirm=true callback may be heard.
        showSource.invoke(bridge, "<head>404 Not Found</head>");
        showSource.invoke(bridge, "<head>404 Not Found</head>");
        Host.pump();
        assertTrue(privacy.isFinishing());
        assertEquals(1, Collections.frequency(heard, "onCallFunctionResult {isConfirm=true}"));
    }

    @Test
    public void laterStartsSkipTheConsentScreen() throws Exception {
        startGame(true);
        Host.pump();
        assertTrue(top() instanceof MainActivity);
        assertTrue(ConchJNI.g_bInitialized);
    }

    @Test
    public void aLinkInTheTextOpensTheDocumentScreen() throws Exception {
        startGame(false);
        Host.pump();
        WebView web = top().getWindow().getDecorView().findViewWithTag("privacy_webview");
        // Calls the client's URL hook directly with a contract link, as a tapped link in the text
        // would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://w1.fusion-portal.example/contract/index.php?platform=mi");
        Host.pump();
        Activity document = top();
        assertTrue(document instanceof FusionPrivacyActivity2);
        assertEquals("用户协议", ((TextView) document.getWindow().getDecorView().findViewWithTag("privacy_title")).getText().toString());
        Host.findByText("返回").performClick();
        assertTrue(document.isFinishing());
    }

    @Test
    public void singleScreenAsksTwiceBeforeConsentCounts() throws Exception {
        startGame(false);
        Host.pump();
        // The normal consent screen is closed so the single-screen variant can be launched by
        // itself.
        top().finish();
        Activity single = Host.launch(new Intent(Host.app(), FusionPrivacyActivitySingle.class));
        Host.findByText("同意").performClick();
        assertFalse(single.isFinishing());
        // After the first agree the screen stays open on the privacy terms and no login happens;
        // consent only counts after the second click.
        assertEquals("隐私条款", ((TextView) single.getWindow().getDecorView().findViewWithTag("privacy_title_tv")).getText().toString());
        assertNull(answer("FunsionSdkUtils.login"));
        Host.findByText("同意").performClick();
        assertTrue(single.isFinishing());
        assertTrue(FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(single));
    }
}
