// Stand-in for XCL-Charts (not served): subtraction without float rounding noise (1 - 0.7 gives 0.3).
package com.xclcharts.common;

import java.math.BigDecimal;

public class MathHelper {
    private static final MathHelper INSTANCE = new MathHelper();

    public static MathHelper getInstance() {
        return INSTANCE;
    }

    public float sub(float v1, float v2) {
        return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2))).floatValue();
    }
}
