/* Stand-in for EZVIZ's Utils: dp to px. */
package com.videogo.util;

import android.content.Context;

public class Utils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
