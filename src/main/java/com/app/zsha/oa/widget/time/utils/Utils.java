package com.app.zsha.oa.widget.time.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Number formatting for amounts and scores.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The number with thousands separators and at most two decimals, e.g. "12345.678" gives
     * "12,345.68"; text that is empty or not a number gives "".
     */
    public static String getCommaFormat(String value) {
        return getCommaFormat(value, "");
    }

    /**
     * As getCommaFormat(value), with fallback returned for empty or non-numeric text.
     */
    public static String getCommaFormat(String value, String fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return new DecimalFormat("#,##0.##").format(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
