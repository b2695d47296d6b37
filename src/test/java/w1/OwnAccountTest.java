/*
 * Tests the app's own account path, which the server switches on through its selflogin and isAuth
 * flags. Cases cover the login screen with a refused and then an accepted password, logout outside
 * and inside the game, and the real-name form shown during init. ownLogin drives the login screen
 * to an accepted login and is the first step of three tests. Fields are filled through type, which
 * finds an EditText by its resource name.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.widget.EditText;

import com.norvano.ui.activity.KLLoginActivity;
import com.norvano.ui.activity.Perlate;

import host.Host;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class OwnAccountTest extends AppTestBase {

    /**
     * The id is looked up by name at run time; an unknown name gives id 0, so findViewById returns
     * null and setText fails with NullPointerException.
     */
    private static void type(Activity activity, String field, String text) {
        ((EditText) activity.findViewById(activity.getResources().getIdentifier(field, "id", activity.getPackageName()))).setText(text);
    }

    private static Activity ownLogin() throws Exception {
        // With this server flag the app opens its own login screen instead of logging in
        // automatically.
        server.selflogin = 1;
        startGame(true);
        waitFor("own login screen", () -> top() instanceof KLLoginActivity);
        Activity login = top();
        type(login, "kl_account_et", "player1");
        type(login, "kl_password_et", "wrong");
        Host.findByText("登录").performClick();
        // A wrong password must leave the screen open; only the correct one finishes it and yields
        // a login answer.
        waitFor("refusal", () -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(login.isFinishing());
        type(login, "kl_password_et", "123456");
        Host.findByText("登录").performClick();
        waitFor("login answer", () -> answer("FunsionSdkUtils.login") != null);
        assertTrue(login.isFinishing());
        return login;
    }

    @Test
    public void serverSelfLoginUsesNorvanosOwnAccountScreen() throws Exception {
        ownLogin();
        JSONObject login = new JSONObject(answer("FunsionSdkUtils.login"));
        assertEquals("player1", login.getString("uname"));
        assertEquals("norvano_" + login.getString("uid"), login.getString("unionUserId"));
        assertEquals("false", login.getString("is_card_verify"));
        // The saved account preferences must not keep a password entry.
        assertFalse(Host.app().getSharedPreferences("kl_account", 0).contains("psd"));
    }

    @Test
    public void logoutOutsideTheGameAnswersEmptyThenAsksForLoginAgain() throws Exception {
        Activity first = ownLogin();
        // The first login answer is cleared, so the wait below sees the one produced by logout.
        ExportJavaFunction.answers.clear();
        FunsionSdkUtils.logOut("");
        waitFor("empty login answer", () -> answer("FunsionSdkUtils.login") != null);
        assertEquals("", new JSONObject(answer("FunsionSdkUtils.login")).getString("unionUserId"));
        // The new login screen must be a different instance from the one already finished.
        waitFor("login screen again", () -> top() instanceof KLLoginActivity && top() != first);
    }

    @Test
    public void logoutInTheGameRestartsTheApp() throws Exception {
        ownLogin();
        MainActivity game = MainActivity.s_oActivityInstance;
        FunsionSdkUtils.submitGameRoleInfo("{\"type\":3,\"role_id\":\"r1\",\"role_name\":\"张三\"}");
        // With role info already submitted, logout ends the process and finishes the game activity
        // instead of returning to the login screen.
        FunsionSdkUtils.logOut("");
        waitFor("process ended", () -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
        // One pump lets the restart create a new MainActivity instance.
        Host.pump();
        assertTrue(MainActivity.s_oActivityInstance != game);
    }

    @Test
    public void realNameFormShownAtInitCertifiesTheAccount() throws Exception {
        server.isAuth = 1;
        startGame(true);
        waitFor("real-name form", () -> top() instanceof Perlate);
        Activity form = top();
        type(form, "kl_real_name_et", "张三");
        type(form, "kl_idcard_et", "110105194912310021");
        Host.findByText("提交").performClick();
        waitFor("refusal", () -> ShadowToast.showedToast("姓名或身份证号码不正确"));
        assertFalse(form.isFinishing());
        // The first ID number was refused; this one differs only in its last character and is
        // accepted.
        type(form, "kl_idcard_et", "11010519491231002X");
        Host.findByText("提交").performClick();
        waitFor("form closed", form::isFinishing);
        waitFor("first login", () -> answer("FunsionSdkUtils.login") != null);
        ExportJavaFunction.answers.clear();
        // Certification is checked on the login after reLogin, so earlier answers are cleared and
        // that relogin is awaited.
        FunsionSdkUtils.reLogin("");
        waitFor("login after certification", () -> answer("FunsionSdkUtils.login") != null);
        assertEquals("true", new JSONObject(answer("FunsionSdkUtils.login")).getString("is_card_verify"));
    }
}
