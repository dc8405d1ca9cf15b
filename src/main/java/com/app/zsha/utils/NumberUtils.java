/*
 * Examples: 3.456 gives "3.46", 2.50 gives "2.5", and 2.0 gives "2".
 */
package com.app.zsha.utils;

import java.text.DecimalFormat;

/**
 * 数字显示：最多两位小数，去掉末尾的 0
 */
public class NumberUtils {

    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
