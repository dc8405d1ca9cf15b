/*
 * Subtracts through the decimal strings of the doubles, so 0.3 - 0.1 gives 0.2, not
 * 0.19999999999999998.
 */
package com.app.zsha.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic.
 */
public class ArithBigDecimal {

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
