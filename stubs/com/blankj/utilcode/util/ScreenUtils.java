// Stand-in for AndroidUtilCode (its only served build needs androidx): the app's screen width in pixels.
package com.blankj.utilcode.util;

public final class ScreenUtils {

    public static int getAppScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
