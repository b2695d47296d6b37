/*
 * Sets up the shared Robolectric test base for the app. Before each test it starts one StubServer
 * for the whole JVM on a free port and sets the server's response switches back to defaults. It
 * nulls or zeroes the static singletons and flags of the SDK, game and host classes, then points
 * the fusion SDK URL and the app's base URL at the server. Subclasses start the app with startGame
 * or startAndLogin and advance it with waitFor, which pumps the Host loop until a condition holds.
 * They read what the script was told through answer, and see every fusion SDK callback as text
 * through recordFsListener.
 */
package w1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norvano.KLSDK;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.manager.AccountManager;
import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.helper.ActivationHelper;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;
import com.oblelio.fusionsdk.util.deviceutil.NotchUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import host.Host;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server once (free port), points the app's settings at it and resets the static state
 * that Robolectric keeps between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so the server started by the first test is reused by every later test in the same
     * JVM; only its switches are reset per test.
     */
    protected static StubServer server;

    @Before
    public void resetApp() throws Exception {
        // Started lazily; port 0 lets the OS choose any free port, so the address must always be
        // read back through server.url().
        if (server == null) {
            server = StubServer.start(0);
        }
        // Server switches go back to their defaults here, so a test that needs another path must
        // set them after this method has run.
        server.selflogin = 0;
        server.isAuth = 0;
        server.payself = "0";
        server.latestVersion = "";
        server.updateType = "2";
        // Static fields outlive a test in the same class loader, so each singleton is nulled to
        // make the next getInstance or init build it again; FusionConfigHelper must be cleared
        // before it is rebuilt and configured at the end of this method.
        clear(FusionSDK.class, "instance");
        clear(AdapterManager.class, "_curAdapter");
        clear(FsLocalSaveHelper.class, "_instance");
        clear(FusionConfigHelper.class, "_instance");
        clear(JyApiManager.class, "instance", "IS_AGAIN_REQUEST");
        clear(FunsionSdkUtils.class, "_activity", "mLoginUserInfo", "isUseFusionSdk", "isInTheGame");
        ReflectionHelpers.setStaticField(FunsionSdkUtils.class, "mIsSdkLogining", false);
        clear(MainActivity.class, "s_oActivityInstance", "mSplashDialog");
        clear(LogDialog.class, "mLogDialog", "mLog");
        clear(ConchJNI.class, "g_bInitialized");
        clear(KLSDK.class, "instance");
        clear(FgysdkClient.class, "selectDialog", "coerceDialog", "channelAdult");
        clear(AccountManager.class, "loginMessage");
        clear(AppConstants.class, "Sessid", "Token");
        // These fields get the specific start values the app expects, not the null or zero that
        // clear would give.
        AppConstants.is_auth = "0";
        AppConfig.SELFLOGIN = 0;
        AppConfig.isThirdSDK = true;
        clear(DeviceIdUtil.class, "_instance");
        clear(NotchUtil.class, "_instance");
        clear(ThirdSdkUtil.class, "_instance");
        clear(ActivationHelper.class, "instance");
        clear(LoadingProgressDialog.class, "_instance");
        clear(FusionPermissionManagement2.class, "mCallback");
        clear(MiCommplatform.class, "instance");
        MiCommplatform.setPayResult(MiCommplatform.PAY_CANCELLED);
        // Emptied so answer only sees what this test's run produced.
        ExportJavaFunction.answers.clear();
        // Host is reset before FusionConfigHelper reads its configuration from Host.app().
        Host.reset();
        FusionConfigHelper.getInstance().setSdkConfig(Host.app());
        // Both endpoints use the server's chosen port; the fusion URL ends in a slash, while
        // BASE_URL has none because paths such as /Pay/index are appended to it.
        FusionConfigHelper.getInstance().setSdkParam("fs_sdk_url", server.url() + "/fusion/");
        AppConfig.BASE_URL = server.url() + "/norvano";
    }

    /**
     * Resets each named static field of cls according to its type: boolean to false, int to 0,
     * anything else to null, so it only suits boolean, int and object fields. A misspelt or
     * removed field name fails the test at once with AssertionError instead of being skipped.
     */
    private static void clear(Class<?> cls, String... fields) {
        for (String field : fields) {
            Class<?> type;
            try {
                type = cls.getDeclaredField(field).getType();
            } catch (NoSuchFieldException e) {
                throw new AssertionError(e);
            }
            // The (Object) casts keep the conditional typed as Object, so null remains a possible
            // result for object fields.
            ReflectionHelpers.setStaticField(cls, field, type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null);
        }
    }

    /** lets the app run until the condition holds (at most 15 s) */
    protected static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // Deadline of 15000 ms of wall time; each round pumps the Host loop once and sleeps 20 ms,
        // so work on other threads gets time to finish.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.pump();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that became true right at the deadline
        // still passes; otherwise the message names what was awaited.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Scans the answers newest first for an entry that starts with the method name and a space,
     * and returns the rest. For example, "FunsionSdkUtils.login {...}" gives "{...}". Returns null
     * when no such answer exists yet. The scan holds the list's own lock.
     */
    protected static String answer(String method) {
        synchronized (ExportJavaFunction.answers) {
            for (int i = ExportJavaFunction.answers.size() - 1; i >= 0; i--) {
                if (ExportJavaFunction.answers.get(i).startsWith(method + " ")) {
                    return ExportJavaFunction.answers.get(i).substring(method.length() + 1);
                }
            }
        }
        return null;
    }

    /** the game's start as Android does it; with privacy already agreed to, init goes straight on */
    protected static MainActivity startGame(boolean privacyAgreed) throws Exception {
        // commit writes synchronously, so the flag is in place before the activity reads it at
        // launch; false makes the consent screen come first.
        Host.app().getSharedPreferences("fs_privacy", 0).edit().putBoolean("fs_privacy_confirm", privacyAgreed).commit();
        return (MainActivity) Host.launch(new Intent(Host.app(), MainActivity.class));
    }

    /** starts the game and waits for the automatic Xiaomi login to reach the script */
    protected static MainActivity startAndLogin() throws Exception {
        // With consent already stored, init and the automatic login run without any screen; this
        // returns once the first login answer is recorded.
        MainActivity activity = startGame(true);
        waitFor("login answer", () -> answer("FunsionSdkUtils.login") != null);
        return activity;
    }

    /** a game that calls the fusion SDK itself and records what it hears */
    protected static List<String> recordFsListener() {
        // Each callback is recorded as the method name, plus a space and the last argument's
        // string form when there are arguments. The handler returns null for every method, so a
        // listener method with a primitive return type would fail.
        List<String> heard = new ArrayList<>();
        FsLocalSaveHelper.getInstance().setFsListener((FsListener) Proxy.newProxyInstance(FsListener.class.getClassLoader(),
                new Class<?>[]{FsListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + (args == null ? "" : " " + args[args.length - 1]));
                    return null;
                }));
        return heard;
    }

    protected static Activity top() {
        return Host.top();
    }

    /**
     * Pops the next activity intent Robolectric recorded as started from the application, or null
     * if there is none.
     */
    protected static Intent nextStarted() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }
}
