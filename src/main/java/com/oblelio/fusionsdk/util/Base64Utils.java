/*
 * Encodes text as UTF-8 Base64 on a single line, because NO_WRAP adds no newlines. Decodes with
 * DEFAULT, which accepts line breaks; bad input throws IllegalArgumentException.
 */
package com.oblelio.fusionsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 文本与 Base64 互转
 */
public class Base64Utils {

    public static String encodeToString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeToString(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
