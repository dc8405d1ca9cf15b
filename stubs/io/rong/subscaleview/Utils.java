/* Stand-in for RongCloud's subscaleview Utils: the screen width in pixels. */
package io.rong.subscaleview;

import android.content.Context;

public class Utils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
