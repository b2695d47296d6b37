/*
 * Decrypts one Base64 ciphertext into UTF-8 text. Any failure is logged and returns null instead
 * of throwing, so callers must check for null.
 */
package com.oblelio.fusionsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付参数解密: AES/ECB/PKCS5Padding, 128 位密钥为密钥文本的 MD5
 */
public class CryptAES {

    public static String AES_Decrypt(String key, String base64) {
        try {
            // The 16-byte digest gives an AES-128 key, and ECB mode needs no IV.
            byte[] rawKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rawKey, "AES"));
            // Base64 decoding sits inside the try, so malformed input, a wrong key or bad padding
            // all end up in the catch and return null.
            byte[] plain = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            JyLog.e("AES_Decrypt," + e.getMessage(), e);
            return null;
        }
    }
}
