/*
 * Formats amounts to two decimals with a dot, for example 6.5 becomes "6.50".
 */
package com.oblelio.fusionsdk.util;

import java.util.Locale;

public class MoneyUtil {

    /**
     * 金额保留两位小数
     */
    public static String format(double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
