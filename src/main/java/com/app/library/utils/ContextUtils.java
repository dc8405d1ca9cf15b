package com.app.library.utils;

import android.content.Context;

/**
 * The application context, set by BaseApplication when the app starts.
 */
public class ContextUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
