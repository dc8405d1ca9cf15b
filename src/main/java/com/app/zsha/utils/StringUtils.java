/*
 * Offers a positive-difference helper over decimal strings and an empty-string check.
 */
package com.app.zsha.utils;

import java.math.BigDecimal;

public class StringUtils {

    public static String subtract(String str1, String str2) {
        BigDecimal bigDecimal = new BigDecimal(str1);
        BigDecimal subtract = bigDecimal.subtract(new BigDecimal(str2));
        // The difference is exact BigDecimal arithmetic and is only tested for sign through a
        // float, e.g. "10.5" minus "3.2" returns "7.3", while equal inputs return null.
        float beLimit = Float.valueOf(subtract.toString());
        return beLimit > 0.0f ? subtract.toString() : null;
    }


    public static boolean isEmpty(String str) {
        return null == str || "".equals(str) || str.length() == 0;
    }
}
