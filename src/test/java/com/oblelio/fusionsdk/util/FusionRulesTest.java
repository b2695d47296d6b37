/*
 * Robolectric tests that pin the SDK's rules on the JVM. They cover reply parsing, decryption of
 * payment arguments and old config, text and money formatting, the permission flow, channel
 * settings, and when third-party statistics run. Tests that touch static or singleton state put it
 * back so that later tests in the same process start clean.
 */
package com.oblelio.fusionsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.norvano.fgysdk.GameCofig;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.fspyment.PayManagement;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.helper.JyGameHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class FusionRulesTest {

    /**
     * getMapForJson keeps org.json's own value types: Integer for 0, JSONObject for nested objects
     * and Double for 6.5. It returns null, not an exception, for HTML, a top-level array or null
     * input.
     */
    @Test
    public void replyMapsKeepOrgJsonTypesAndRejectNonObjects() throws Exception {
        Map<String, Object> map = PostParamesUtil.getMapForJson("{\"code\":0,\"msg\":\"ok\",\"pay_args\":{\"a\":1},\"money\":6.5}");
        assertEquals(Integer.valueOf(0), map.get("code"));
        assertEquals("ok", map.get("msg"));
        assertEquals(1, ((JSONObject) map.get("pay_args")).getInt("a"));
        assertEquals(6.5, map.get("money"));
        assertNull(PostParamesUtil.getMapForJson("<html>502</html>"));
        assertNull(PostParamesUtil.getMapForJson("[1,2]"));
        assertNull(PostParamesUtil.getMapForJson(null));
    }

    @Test
    public void payArgumentsDecryptWithTheMd5OfTheKeyText() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The AES key is the 16-byte MD5 digest of the key text, used with ECB and PKCS5 padding.
        // The ciphertext travels as Base64, and the result is read back as UTF-8, non-ASCII
        // characters included.
        byte[] key = MessageDigest.getInstance("MD5").digest("AES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        String sealed = java.util.Base64.getEncoder().encodeToString(cipher.doFinal("{\"fs_notify_url\":\"支付\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("{\"fs_notify_url\":\"支付\"}", CryptAES.AES_Decrypt("AES_KEY_PLACEHOLDER", sealed));
        // A different key, or text that is not such ciphertext, gives null rather than an
        // exception.
        assertNull(CryptAES.AES_Decrypt("another key", sealed));
        assertNull(CryptAES.AES_Decrypt("AES_KEY_PLACEHOLDER", "bm67UYTuQ8jjoBXf"));
    }

    /**
     * Builds AzDG ciphertext by hand to check decrypt. Each plaintext character becomes a mask
     * byte, i*37+11 cast to a byte, followed by the character XOR that mask. The whole buffer is
     * then XORed cyclically with the ASCII bytes of stringToMD5 of the key and Base64-encoded.
     */
    @Test
    public void legacyConfigDecryptsWithAzDG() {
        String plain = "{\"mi\":{\"sdk_name\":\"norvano\"}}";
        byte[] key = JyGameHelper.stringToMD5("jiayouwansui2016").getBytes(StandardCharsets.US_ASCII);
        byte[] txt = new byte[plain.length() * 2];
        for (int i = 0; i < plain.length(); i++) {
            // Worked example: i=0 gives mask 11, i=1 gives 48, and i=7 gives 270, which the byte
            // cast wraps to 14.
            txt[2 * i] = (byte) (i * 37 + 11);
            txt[2 * i + 1] = (byte) (plain.charAt(i) ^ txt[2 * i]);
        }
        for (int i = 0; i < txt.length; i++) {
            txt[i] ^= key[i % key.length];
        }
        byte[] sealed = java.util.Base64.getEncoder().encode(txt);
        // decrypt takes the Base64 bytes and the raw key bytes and must return exactly the
        // original plaintext.
        assertEquals(plain, new String(AzDG.decrypt(sealed, "jiayouwansui2016".getBytes())));
    }

    @Test
    public void textAndMoneyFormats() {
        assertEquals("未检测到微信,请先安装微信.", Base64Utils.decodeToString(PayManagement.WXNotInstallBase64));
        assertEquals("斗破仙穹", Base64Utils.decodeToString(Base64Utils.encodeToString("斗破仙穹")));
        assertEquals("6.00", MoneyUtil.format(6));
        // 0.125 is exact in binary, so getting 0.13 shows that halves round up, not to even; whole
        // numbers still get two decimals.
        assertEquals("0.13", MoneyUtil.format(0.125));
    }

    /**
     * Traces the callback order. A null list requests READ_PHONE_STATE. A result under another
     * request code is ignored, and a denial under the real code gives deny. A second request
     * answered with a grant gives allow. Once the permission is granted, the third check answers
     * success without asking.
     */
    @Test
    public void permissionsAreAskedOnlyWhenMissingAndTheAnswerIsPassedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        FusionPermissionManagement2.FusionPermissionCallback callback = new FusionPermissionManagement2.FusionPermissionCallback() {
            public void onPermissionDeny() { heard.add("deny"); }
            public void onPermissionAllow() { heard.add("allow"); }
            public void onPermissionSuccess() { heard.add("success"); }
        };
        FusionPermissionManagement2.checkPermissions(activity, null, callback);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        FusionPermissionManagement2.onRequestPermissionsResult(null, code + 1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(heard.isEmpty());
        FusionPermissionManagement2.onRequestPermissionsResult(null, code, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        FusionPermissionManagement2.checkPermissions(activity, null, callback);
        FusionPermissionManagement2.onRequestPermissionsResult(null, code, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FusionPermissionManagement2.checkPermissions(activity, null, callback);
        assertEquals("[deny, allow, success]", heard.toString());
    }

    @Test
    public void channelSettingsComeFromDdtProperties() {
        Application app = RuntimeEnvironment.getApplication();
        // checkProperties is true only when the key's configured value equals the expected one,
        // and false for a null context. The ids, key and pay-back address all come from the
        // channel properties.
        assertTrue(GameCofig.checkProperties(app, "agent", "norvano_msdmx_mi"));
        assertFalse(GameCofig.checkProperties(app, "agent", "other"));
        assertFalse(GameCofig.checkProperties(null, "agent", "norvano_msdmx_mi"));
        assertEquals("2882303761517000000", GameCofig.getAppid(app));
        assertEquals("5441700000000", GameCofig.getAppkey(app));
        assertEquals("third_secret_placeholder", GameCofig.getThirdSecret(app));
        assertTrue(GameCofig.getGamepay_back(app).endsWith("/norvano/pay_back"));
    }

    @Test
    public void thirdPartyStatisticsRunOnlyWhenConfigured() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameRoleInfo role = new GameRoleInfo();
        role.setRoleID("r9");
        // The singleton is reset by reflection so that init runs afresh; otherwise an instance
        // left by another test would be reused.
        ReflectionHelpers.setStaticField(ThirdSdkUtil.class, "_instance", null);
        ThirdSdkUtil.getInstance().init(activity, "mi");
        // With no stat_3rd_sdk setting, this report must log nothing. Once the setting names
        // ddyouxi and init runs again, the same report logs exactly one line under FusionSDK.
        ThirdSdkUtil.getInstance().statCreateRole(activity, role);
        FusionConfigHelper.getInstance().setSdkParam("stat_3rd_sdk", "ddyouxi");
        ThirdSdkUtil.getInstance().init(activity, "mi");
        ThirdSdkUtil.getInstance().statCreateRole(activity, role);
        // The setting and the singleton are cleared again so that later tests see no statistics
        // SDK.
        FusionConfigHelper.getInstance().setSdkParam("stat_3rd_sdk", null);
        ReflectionHelpers.setStaticField(ThirdSdkUtil.class, "_instance", null);
        int created = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FusionSDK")) {
            created += item.msg.startsWith("ddyouxi stat createRole r9") ? 1 : 0;
        }
        assertEquals(1, created);
    }
}
