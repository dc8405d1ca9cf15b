/*
 * Unit conversions that round to the nearest pixel by adding 0.5 before truncating: 10dp at
 * density 2.75 is 27.5, which gives 28.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/sp 与像素换算
 */
public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /**
     * The variants without a context read the system display metrics through
     * Resources.getSystem().
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
