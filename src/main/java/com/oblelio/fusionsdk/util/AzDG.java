/*
 * Returns a new array half the length of the Base64-decoded input. The key stream is the MD5 hex
 * text, reused every md5.length bytes.
 */
package com.oblelio.fusionsdk.util;

import android.util.Base64;

import com.oblelio.fusionsdk.helper.JyGameHelper;

import java.nio.charset.StandardCharsets;

/**
 * AzDG 解密 (旧格式的 fssdk_config): Base64 解码, 依次与密钥的 MD5(十六进制) 异或, 再按 (k, c) 两两还原为 c^k
 */
public class AzDG {

    public static byte[] decrypt(byte[] data, byte[] key) {
        // Malformed Base64 throws IllegalArgumentException, which this method does not catch.
        byte[] txt = Base64.decode(data, Base64.DEFAULT);
        byte[] md5 = JyGameHelper.stringToMD5(new String(key, StandardCharsets.UTF_8)).getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < txt.length; i++) {
            txt[i] ^= md5[i % md5.length];
        }
        // Example: 11 decoded bytes give 5 output bytes, and the trailing odd byte is dropped.
        byte[] raw = new byte[txt.length / 2];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) (txt[2 * i + 1] ^ txt[2 * i]);
        }
        return raw;
    }
}
