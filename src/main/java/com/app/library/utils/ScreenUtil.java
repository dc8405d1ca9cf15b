/*
 * A lazily created single instance that returns the screen width in pixels, read on each call from
 * the display metrics of the application context's resources.
 */
package com.app.library.utils;

import android.util.DisplayMetrics;

public class ScreenUtil {
    private static ScreenUtil instance;

    public static ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        return instance;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = ContextUtils.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
